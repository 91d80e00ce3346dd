// Stand-in for a library-internal interface that app/feed/FeedZipCache names (annotated.AnnotationData, an invented name), which no registry here serves.
package annotated

/** An annotation read from class metadata. */
interface AnnotationData
