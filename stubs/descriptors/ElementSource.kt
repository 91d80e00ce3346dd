// Stand-in for a library-internal interface that app/feed/FeedZipCache names (descriptors.ElementSource, an invented name), which no registry here serves.
package descriptors

import sources.SourceRef

/** Where a declaration comes from. */
interface ElementSource : SourceRef {
    companion object {
        @JvmField
        val NO_SOURCE: ElementSource = object : ElementSource {}
    }
}
