// Stand-in for a library-internal class that app/feed/FeedZipCache names (resolve.NameResolving, an invented name), which no registry here serves.
package resolve

import app.feed.StringTableResolver
import names.ClassIdentifier
import names.SimpleName
import naming.NameLookup

object NameResolving {
    @JvmStatic
    fun classIdOf(resolver: StringTableResolver, index: Int): ClassIdentifier = ClassIdentifier(resolver.getString(index))

    @JvmStatic
    fun nameOf(resolver: NameLookup, index: Int): SimpleName = SimpleName(resolver.getString(index))
}
