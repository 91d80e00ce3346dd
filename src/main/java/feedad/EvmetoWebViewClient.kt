/*
 * Handles page events for an EvmetoWebViewActivity's WebView and shares the activity's retry
 * counter, handler and session state. Each finished page gets a script that forwards
 * webkit.messageHandlers messages to window.evmeto. After that, the listener stored in
 * sessionActivities under the activity's sessionId is told the load finished. Main-frame network
 * failures schedule a WebViewTask one second later while loadRetryCount is below maxLoadRetries.
 * Intercepted intent, http and https navigations away from the original URL go to openExternalUrl,
 * and a click is reported first when the activity has no baseUrl.
 */
package feedad

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import webview.WebViewTask

internal class EvmetoWebViewClient(
    private val activity: EvmetoWebViewActivity,
    private val webView: WebView
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // The script runs on activity.webView rather than the view argument, and it is injected
        // again after every finished page because each new page starts without it.
        super.onPageFinished(view, url)
        // Route iOS-style webkit.messageHandlers calls to the window.evmeto bridge.
        activity.webView.evaluateJavascript("""(function() {
  if (!window.webkit) window.webkit = {};
  if (!window.webkit.messageHandlers) window.webkit.messageHandlers = {};

  window.webkit.messageHandlers.zarli = {
    postMessage: function(msg) {
      // 1. Plain string messages
      if (typeof msg === 'string') {
        if (msg === 'close')     { window.evmeto && window.evmeto.close(); return; }
        if (msg === 'click')     { window.evmeto && window.evmeto.click(); return; }
        if (msg === 'nextStage') { window.evmeto && window.evmeto.nextStage(); return; }
        return;
      }
      // 2. Object without action field (actual frontend format)
      if (typeof msg === 'object' && msg.useCustomClose !== undefined && !msg.action) {
        window.evmeto && window.evmeto.useCustomClose(msg.useCustomClose);
        return;
      }
      // 3. Object with action field (iOS standard format)
      if (typeof msg === 'object' && msg.action) {
        var a = msg.action;
        if (a === 'useCustomClose') {
          window.evmeto && window.evmeto.useCustomClose(msg.useCustomClose);
        } else if (a === 'open' || a === 'openURL') {
          window.evmeto && window.evmeto.open(msg.url || '');
        } else if (a === 'logInteractionToServer') {
          window.evmeto && window.evmeto.logInteractionToServer(
            msg.url || '', JSON.stringify(msg.interactionData || {})
          );
        } else if (a === 'loadLocalFile') {
          window.evmeto && window.evmeto.loadLocalFile(msg.path || '');
        } else if (a === 'haptic') {
          window.evmeto && window.evmeto.haptic(msg.style || 'medium');
        } else if (a === 'close') {
          window.evmeto && window.evmeto.close();
        } else if (a === 'click') {
          window.evmeto && window.evmeto.click();
        }
        // openAppStore, shopifycheckoutsheetkit -> silently ignored
      }
    }
  };

  // hapticFeedback separate handler (used by haptics.js)
  window.webkit.messageHandlers.hapticFeedback = {
    postMessage: function(msg) {
      var style = (msg && msg.style) ? msg.style : 'medium';
      window.evmeto && window.evmeto.haptic(style);
    }
  };
})();""".trimIndent(), null)

        // sessionActivities yields a reference whose get() can return null, so an unknown session
        // or an emptied reference skips the callback silently.
        val ref = EvmetoWebViewActivity.sessionActivities[activity.sessionId]
        val listener = ref?.get()
        listener?.onWebViewFinishedLoad(activity)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        // A null request, or one for a subresource such as an image, returns here, so only
        // failures of the main document can trigger a retry.
        if (request?.isForMainFrame != true) return

        // We look for typical network failures:
        if (error?.errorCode == ERROR_CONNECT ||
            error?.errorCode == ERROR_HOST_LOOKUP ||
            error?.errorCode == ERROR_TIMEOUT ||
            error?.errorCode == ERROR_PROXY_AUTHENTICATION) {

            // Schedule another load attempt after a second, up to the limit
            if (activity.loadRetryCount < activity.maxLoadRetries) {
                // Raising the count before scheduling bounds the reloads even when every attempt
                // fails again.
                activity.loadRetryCount += 1

                // With maxLoadRetries of 3, counts 0, 1 and 2 each post one retry 1000 ms later,
                // and from the fourth failure on nothing is posted.
                activity.mainHandler.postDelayed(WebViewTask(activity, 0), 1000)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a request or URL, returning false lets the WebView handle the load itself.
        val uri = request?.url ?: return false
        val urlString = uri.toString()
        // A missing scheme becomes an empty string, which matches no branch below and so returns
        // false.
        val scheme = uri.scheme?.lowercase() ?: ""

        // The page's own URL keeps loading in place
        if (urlString == webView.originalUrl) return false

        when (scheme) {
            "intent", "http", "https" -> {
                // Record a click through the bridge before leaving the page
                if (activity.baseUrl == null) {
                    // A new bridge is built for each such navigation.
                    val bridge = EvmetoJsBridge(activity)
                    bridge.click()
                }
                // Returning true cancels the load inside this WebView, so only openExternalUrl
                // acts on the URL.
                EvmetoWebViewActivity.openExternalUrl(activity, urlString)
                return true
            }
        }

        // Any other scheme, such as mailto or a custom one, is left to the WebView.
        return false
    }
}
