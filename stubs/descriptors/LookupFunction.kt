// Stand-in for a library-internal class that app/feed/FeedZipCache names (descriptors.LookupFunction, an invented name), which no registry here serves.
package descriptors

/** Lookup number [kind] of [owner]. */
class LookupFunction(@JvmField val owner: Any?, @JvmField val kind: Int)
