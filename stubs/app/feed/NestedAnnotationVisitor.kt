// Stand-in for a library-internal class that app/feed/FeedZipCache names (app.feed.NestedAnnotationVisitor, an invented name), which no registry here serves.
package app.feed

import binary.ArgumentVisitor

/** Visits an annotation nested in an array argument, for the visitor that [owner] is. */
class NestedAnnotationVisitor : ArgumentVisitor {
    @JvmField
    var visitor: ArgumentVisitor? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var arguments: Any? = null

    @JvmField
    var delegate: ArgumentVisitor? = null
}
