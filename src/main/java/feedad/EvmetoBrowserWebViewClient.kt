package feedad

import ai.evmeto.android.sdk.Internal.EvmetoBrowserActivity
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.util.Log

/**
 * Handles page loading, redirects, and errors in our WebView.
 */
public class EvmetoBrowserWebViewClient(
  val activity: EvmetoBrowserActivity
) : WebViewClient() {

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // With no request URL, the load is left to the WebView.
    val url = request?.url?.toString() ?: return false
    // Lowercasing makes "HTTP" match. A missing scheme becomes empty and is handed to the system.
    val scheme = request.url?.scheme?.lowercase() ?: ""

    // Non HTTP(S) schemes (e.g. market://, tel:, mailto:) hand off to the system
    if (scheme != "http" && scheme != "https") {
      try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
      } catch (e: Exception) {
        // No app handles this URL; the WebView still does not load it.
      }
      // Returns true even when no app handled the intent, so the WebView never loads a non-web
      // scheme.
      return true
    }

    // Keep every HTTP(S) navigation (including cross-domain redirects) inside the WebView
    return false
  }

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    // Load errors are ignored.
  }

  override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
    Log.e("EvmetoSDK", "EvmetoBrowser: SSL error: $error")
    // Cancelling aborts the load instead of proceeding past the certificate error.
    handler?.cancel()
  }
}
