/*
 * Exposes methods to page JavaScript. Each non-empty method posts a WebViewTask to the view, so
 * the work runs on the UI thread rather than the bridge thread. The mode number selects the
 * action: 0 haptic, 1 click, 2 and 3 open, 4 local file.
 */
package feedad

import ai.evmeto.ads.FeedAdH5View
import android.webkit.JavascriptInterface

internal class FeedAdJsBridge(
    private val view: FeedAdH5View
) {
    @JavascriptInterface
    fun click() {
        click(null, null)
    }

    @JavascriptInterface
    fun close() {
    }

    @JavascriptInterface
    fun haptic(style: String) {
        view.post(WebViewTask(style, view, 0))
    }

    @JavascriptInterface
    fun loadLocalFile(path: String) {
        view.post(WebViewTask(path, view, 4))
    }

    @JavascriptInterface
    fun open(url: String) {
        view.post(WebViewTask(url, view, 3))
    }

    @JavascriptInterface
    fun openURL(url: String) {
        view.post(WebViewTask(url, view, 2))
    }

    @JavascriptInterface
    fun click(label: String?, url: String?) {
        view.post(WebViewTask(url, view))
    }
}
