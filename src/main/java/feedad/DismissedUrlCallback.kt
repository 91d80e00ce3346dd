package feedad

import callbacks.CloseCallback

/**
 * Adapts a callback taking a nullable URL. The URL and seconds away pass through unchanged.
 * It is the return callback that a banner or feed view hands to ExternalBrowserTracker.
 */
class DismissedUrlCallback(
    private val callback: (String?, Int) -> Unit,
    private val kind: Int,
) : (String, Int) -> Unit, CloseCallback {
    override fun onUrlOpened(url: String, secondsAway: Int) = invoke(url, secondsAway)

    override fun invoke(dismissedUrl: String, secondsAway: Int) {
        // kind tells which view owns the callback; both forward the dismissal the same way
        when (kind) {
            0 -> callback(dismissedUrl, secondsAway)
            else -> callback(dismissedUrl, secondsAway)
        }
    }
}
