// Stand-in for a library-internal class that app/feed/FeedZipCache names (actions.BoundAction, an invented name), which no registry here serves.
package actions

/** An action of one [kind], bound to two values. */
class BoundAction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
