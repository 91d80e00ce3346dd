// Stand-in for a library-internal interface that app/feed/FeedZipCache names (binary.ArgumentVisitor, an invented name), which no registry here serves.
package binary

/** Receives the arguments of one annotation. */
interface ArgumentVisitor
