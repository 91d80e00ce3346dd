// Stand-in for a library-internal class that app/feed/FeedZipCache names (app.feed.StringTableResolver, an invented name), which no registry here serves.
package app.feed

import naming.NameLookup

/** A string table: name number i is strings[i]. */
class StringTableResolver(private val strings: List<String>) : NameLookup {
    override fun getString(index: Int): String = strings[index]
}
