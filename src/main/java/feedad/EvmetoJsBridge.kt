/*
 * Exposes methods to page JavaScript through @JavascriptInterface and passes each call to the
 * activity's UI thread, because WebView invokes these methods on a background thread. Most calls
 * become a WebViewActionTask that carries a string and an action code. close goes to WebViewTask,
 * and clicks and interaction logging go to MetricsTask.
 */
package feedad

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.webkit.JavascriptInterface
import webview.MetricsTask
import webview.WebViewTask

class EvmetoJsBridge(val activity: EvmetoWebViewActivity) {

    @JavascriptInterface
    fun haptic(style: String) {
        activity.runOnUiThread(WebViewActionTask(activity, style, 0))
    }

    @JavascriptInterface
    fun open(url: String) {
        // open uses code 1 and openURL uses code 3, and WebViewActionTask handles both by calling
        // openExternalUrl.
        activity.runOnUiThread(WebViewActionTask(activity, url, 1))
    }

    @JavascriptInterface
    fun openURL(url: String) {
        activity.runOnUiThread(WebViewActionTask(activity, url, 3))
    }

    @JavascriptInterface
    fun useCustomClose(isCustom: Boolean) {
        activity.runOnUiThread {
            activity.useCustomClose(isCustom)
        }
    }

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread(WebViewTask(activity, 4))
    }

    @JavascriptInterface
    fun nextStage() {
        // Legacy entry point; intentionally ignored
    }

    @JavascriptInterface
    fun loadLocalFile(path: String) {
        activity.runOnUiThread(WebViewActionTask(activity, path, 2))
    }

    @JavascriptInterface
    fun click() {
        // The no-argument form reports a click with a null event and a null target.
        click(null, null)
    }

    @JavascriptInterface
    fun click(clickEvent: String?, targetUrl: String?) {
        activity.runOnUiThread(MetricsTask(activity, clickEvent, targetUrl, kind = 1))
    }

    @JavascriptInterface
    fun logInteractionToServer(url: String, interactionDataJson: String) {
        activity.runOnUiThread(MetricsTask(activity, url, interactionDataJson, kind = 2))
    }
}
