// Stand-in for a library-internal class that app/feed/FeedZipCache names (atomic.Counter, an invented name), which no registry here serves.
package atomic

import java.util.concurrent.atomic.AtomicInteger

/** An atomic counter. */
class Counter(initial: Int) {
    @JvmField
    val value = AtomicInteger(initial)
}
