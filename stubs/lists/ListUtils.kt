// Stand-in for a library-internal class that app/feed/FeedZipCache names (lists.ListUtils, an invented name), which no registry here serves.
package lists

object ListUtils {
    /** A copy of [items] sized to fit. */
    @JvmStatic
    fun compact(items: List<*>): List<Any?> = ArrayList<Any?>(items)
}
