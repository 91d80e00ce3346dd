package feedad

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.SystemClock

/**
 * Process-wide tracker for "launch external URL → call back when the user returns" flows.
 * Holds at most one "in-progress browser visit" at a time;
 * nested launches reset the tracker.
 *
 * A [BrowserReturnLifecycleCallbacks] is registered when a launch has a host Activity
 * and unregistered on [reset].
 */
public object ExternalBrowserTracker {
    public var hostActivity: Activity? = null
    public var lifecycleCallbacks: BrowserReturnLifecycleCallbacks? = null
    public var url: String? = null
    public var startTimeMillis: Long = 0
    public var onReturned: ((url: String, secondsSpent: Int) -> Unit)? = null
    public var hasStopped: Boolean = false

    @Synchronized
    public fun reset() {
        // The old pair is captured first, so it can still be unregistered after the fields are
        // cleared.
        val activity: Activity? = hostActivity
        val callbacks: BrowserReturnLifecycleCallbacks? = lifecycleCallbacks
        hostActivity = null
        url = null
        startTimeMillis = 0
        onReturned = null
        hasStopped = false
        lifecycleCallbacks = null
        // Both must be set. Launches without a host Activity never registered callbacks.
        if (activity != null && callbacks != null) {
            try {
                activity.application.unregisterActivityLifecycleCallbacks(callbacks)
            } catch (e: Exception) {
                // Failures to unregister are ignored.
            }
        }
    }

    @Synchronized
    public fun launch(
        context: Context,
        url: String,
        onReturned: (url: String, secondsSpent: Int) -> Unit
    ) {
        // Any previous in-flight visit must be canceled first.
        reset()
        // Prefer the host Activity to launch from; fall back to the caller's context.
        var c: Context = context
        var activity: Activity? = null
        // Unwraps ContextWrappers until an Activity is found. The walk stops at the first context
        // that is not a wrapper.
        while (c is ContextWrapper) {
            if (c is Activity) { activity = c; break }
            c = c.baseContext
        }
        val launchContext: Context = activity ?: context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // From Application context, a new task is required.
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            launchContext.startActivity(intent)
        } catch (e: Exception) {
            // If no app handles the URL, the tracker stays reset and onReturned never fires.
            return
        }
        // Without a host Activity we cannot observe the return. The URL was still launched.
        if (activity == null) {
            return
        }
        hostActivity = activity
        this.url = url
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the measured time.
        startTimeMillis = SystemClock.elapsedRealtime()
        this.onReturned = onReturned
        hasStopped = false
        val callbacks = BrowserReturnLifecycleCallbacks()
        lifecycleCallbacks = callbacks
        // Registered last, after all state is set, so callbacks never see a half-initialised
        // visit.
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    /** Called from the lifecycle callbacks when an Activity starts after the host Activity stopped. */
    @Synchronized
    public fun notifyReturned() {
        val callback = onReturned
        val capturedUrl = url
        // Truncates to whole seconds. For example, 12,900 ms gives 12.
        val seconds = ((SystemClock.elapsedRealtime() - startTimeMillis) / 1000).toInt()
        // State is cleared before the callback runs, so the callback may call launch again and a
        // throwing callback leaves no stale visit.
        reset()
        if (callback != null && capturedUrl != null) {
            try {
                callback(capturedUrl, seconds)
            } catch (e: Exception) {
                // Exceptions from the callback are swallowed.
            }
        }
    }
}
