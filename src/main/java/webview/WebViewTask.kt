package webview

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.view.View

class WebViewTask(
    val activity: EvmetoWebViewActivity,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Does nothing while adUrl is null.
            0 -> activity.adUrl?.let { adUrl ->
                activity.loadAd(
                    adUrl,
                    activity.deviceInfo,
                    activity.appInfo,
                    activity.adObject,
                    activity.bidId
                )
            }
            1 -> {
                // Kind 2 is posted to the UI thread, where the close button is shown.
                activity.runOnUiThread(WebViewTask(activity, 2))
            }
            2 -> {
                activity.apply {
                    closeButton.visibility = View.VISIBLE
                    // Alpha is reset so the button is visible even if it was faded out.
                    closeButton.alpha = 1f
                }
            }
            3 -> activity.apply {
                // State is reset before startStandardTimer so the timer restarts from the full
                // timeout with no reloads counted.
                restartTimerOnResume = false
                loadRetryCount = 0
                standardTimeoutRemaining = standardTimeoutMiliseconds

                // Hide the emergency close button and start the standard timer
                closeButton.visibility = View.GONE
                startStandardTimer()
            }
            else -> {
                // Any kind other than 0 to 3 closes the WebView.
                activity.closeWebView()
            }
        }
    }
}
