package timer

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.os.SystemClock
import webview.WebViewTask

/**
 * One second's tick of the countdown close-button mode: takes the time since the last tick off
 * the remaining countdown and, once it runs out, shows the close button; otherwise it ticks again
 * a second later. [kind] 8 is the countdown tick, the only kind the activity posts.
 */
class CountdownTask(
    val activity: EvmetoWebViewActivity,
    val kind: Int
) : Runnable {
    override fun run() {
        val now = SystemClock.elapsedRealtime()
        activity.countdownRemaining -= now - activity.countdownStartTime
        activity.countdownStartTime = now
        if (activity.countdownRemaining > 0) {
            activity.mainHandler.postDelayed(this, 1000L)
        } else {
            activity.countdownRemaining = 0L
            activity.countdownTask = null
            // Kind 2 shows the close button at full opacity.
            WebViewTask(activity, 2).run()
        }
    }
}
