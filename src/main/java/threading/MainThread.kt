package threading

import android.os.Handler
import android.os.Looper

/** Runs work on the main (UI) thread. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    /** Queues [block] on the main thread, even when called from it. */
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
