// Stand-in for a library-internal class that app/feed/FeedZipCache names (app.feed.AnnotationCollector, an invented name), which no registry here serves.
package app.feed

/** Collects member annotations: the loader that reads them and the annotations by member signature. */
class AnnotationCollector(@JvmField val loader: Any?, @JvmField val memberAnnotations: Any?)
