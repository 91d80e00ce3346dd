// Stand-in for a library-internal class that app/feed/FeedZipCache names (tasks.Computation, an invented name), which no registry here serves.
package tasks

/** Computation number [kind] of [owner]. */
class Computation(@JvmField val owner: Any?, @JvmField val kind: Int)
