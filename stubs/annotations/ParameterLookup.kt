// Stand-in for a library-internal class that app/feed/FeedZipCache names (annotations.ParameterLookup, an invented name), which no registry here serves.
package annotations

import descriptors.ClassInfo
import names.SimpleName

object ParameterLookup {
    /** The declared parameter of an annotation class under [name], or null. */
    @JvmStatic
    fun findParameter(name: SimpleName, annotationClass: ClassInfo): Any? = annotationClass.parameters[name]
}
