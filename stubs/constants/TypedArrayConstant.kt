// Stand-in for a library-internal class that app/feed/FeedZipCache names (constants.TypedArrayConstant, an invented name), which no registry here serves.
package constants

/** An array argument with its declared type. */
class TypedArrayConstant(@JvmField val value: List<*>, @JvmField val type: Any?)
