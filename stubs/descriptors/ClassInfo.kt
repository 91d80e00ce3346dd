// Stand-in for a library-internal interface that app/feed/FeedZipCache names (descriptors.ClassInfo, an invented name), which no registry here serves.
package descriptors

import names.SimpleName

/** A class declaration; for an annotation class, its parameters by name. */
interface ClassInfo {
    val parameters: Map<SimpleName, Any?>
}
