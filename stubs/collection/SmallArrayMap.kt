// Stand-in for a library-internal class that app/feed/FeedZipCache names (collection.SmallArrayMap, an invented name), which no registry here serves.
package collection

/** A small map. */
class SmallArrayMap(capacity: Int) {
    private val map = HashMap<Any?, Any?>(capacity)

    fun get(key: Any?): Any? = map[key]

    fun put(key: Any?, value: Any?): Any? = map.put(key, value)
}
