// Stand-in for a library-internal class that app/feed/FeedZipCache names (params.ValueInfo, an invented name), which no registry here serves.
package params

/** A declared parameter and its type. */
class ValueInfo(@JvmField val type: Any?)
