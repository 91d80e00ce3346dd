// Stand-in for a library-internal class that app/feed/FeedZipCache names (constants.AnnotationConstant, an invented name), which no registry here serves.
package constants

/** An annotation used as an argument value. */
class AnnotationConstant(@JvmField val value: Any?)
