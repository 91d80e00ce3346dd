// Stand-in for a library-internal class that app/feed/FeedZipCache names (channels.Channels, an invented name), which no registry here serves.
package channels

import java.util.concurrent.LinkedBlockingQueue

object Channels {
    /** A queue of [capacity] messages. */
    @JvmStatic
    fun create(capacity: Int, overflow: Int, onUndelivered: Any?): Any = LinkedBlockingQueue<Any?>(capacity)
}
