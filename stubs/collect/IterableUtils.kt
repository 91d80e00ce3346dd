// Stand-in for a library-internal class that app/feed/FeedZipCache names (collect.IterableUtils, an invented name), which no registry here serves.
package collect

object IterableUtils {
    @JvmStatic
    fun first(items: Iterable<*>, default: Any?): Any? = items.firstOrNull() ?: default

    @JvmStatic
    fun last(items: List<*>): Any? = items.last()
}
