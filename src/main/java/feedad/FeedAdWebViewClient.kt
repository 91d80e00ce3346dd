/*
 * Drives a feed ad's H5 WebView. On page start, and again on page finish, it injects a script that
 * styles videos and makes them play inline. After the page finishes, it installs
 * window.webkit.messageHandlers shims that forward page messages to window.evmeto. Link navigation
 * is intercepted so that http, https and intent links other than the base URL go to the owner's
 * openUrl, and the first such link records a pending click URL. The video script calls ignore any
 * exception.
 */
package feedad

import ai.evmeto.ads.FeedAdH5View
import ai.evmeto.android.sdk.EvmetoFeedAd
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale

internal class FeedAdWebViewClient(
    private val owner: FeedAdH5View,
    private val webView: WebView,
    private val baseUrl: String
) : WebViewClient() {
    /**
     * The video script can run many times safely. The data attribute stops the style being added
     * twice, and window.__evmetoVideoObserver keeps a single observer.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Injected at page start so videos are handled early; if documentElement does not exist
        // yet, the script returns without doing anything, and the pass in onPageFinished covers
        // it.
        try {
            // Once per document, the script adds a style that gives videos a black background and
            // hides WebKit media controls. It then marks every video playsinline, sets preload to
            // auto when missing and removes controls. A MutationObserver applies the same fix to
            // videos added later.
            webView.evaluateJavascript(
                """
(function(){
  try {
    if (!document.documentElement) return;
    if (document.documentElement.getAttribute('data-evmeto-video-fix') === '1') {
      // Style already installed; only re-apply attribute fix to videos.
    } else {
      var s = document.createElement('style');
      s.textContent = '' +
        'video{background-color:#000!important;-webkit-appearance:none;object-fit:contain;}' +
        'video::-webkit-media-controls,' +
        'video::-webkit-media-controls-enclosure,' +
        'video::-webkit-media-controls-panel,' +
        'video::-webkit-media-controls-start-playback-button,' +
        'video::-webkit-media-controls-overlay-play-button{' +
        'display:none!important;-webkit-appearance:none!important;opacity:0!important;}';
      document.documentElement.appendChild(s);
      document.documentElement.setAttribute('data-evmeto-video-fix','1');
    }

    var fix = function(v){
      try {
        v.setAttribute('playsinline','');
        v.setAttribute('webkit-playsinline','');
        if (!v.hasAttribute('preload')) v.setAttribute('preload','auto');
        v.removeAttribute('controls');
      } catch(e){}
    };
    document.querySelectorAll('video').forEach(fix);

    if (!window.__evmetoVideoObserver) {
      try {
        var mo = new MutationObserver(function(muts){
          muts.forEach(function(m){
            m.addedNodes && m.addedNodes.forEach(function(n){
              if (n && n.tagName === 'VIDEO') fix(n);
              if (n && n.querySelectorAll) n.querySelectorAll('video').forEach(fix);
            });
          });
        });
        mo.observe(document.documentElement, { childList: true, subtree: true });
        window.__evmetoVideoObserver = mo;
      } catch(e){}
    }
  } catch(e){}
})();
""".trimIndent(),
                null
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Runs the same video script a second time; with the marker attribute already set, only the
     * per-video fix reruns. Afterwards it installs the message-handler shims. A plain string
     * message acts only when it is "click", and an object message with no action or an unknown
     * action does nothing.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        try {
            webView.evaluateJavascript(
                """
(function(){
  try {
    if (!document.documentElement) return;
    if (document.documentElement.getAttribute('data-evmeto-video-fix') === '1') {
      // Style already installed; only re-apply attribute fix to videos.
    } else {
      var s = document.createElement('style');
      s.textContent = '' +
        'video{background-color:#000!important;-webkit-appearance:none;object-fit:contain;}' +
        'video::-webkit-media-controls,' +
        'video::-webkit-media-controls-enclosure,' +
        'video::-webkit-media-controls-panel,' +
        'video::-webkit-media-controls-start-playback-button,' +
        'video::-webkit-media-controls-overlay-play-button{' +
        'display:none!important;-webkit-appearance:none!important;opacity:0!important;}';
      document.documentElement.appendChild(s);
      document.documentElement.setAttribute('data-evmeto-video-fix','1');
    }

    var fix = function(v){
      try {
        v.setAttribute('playsinline','');
        v.setAttribute('webkit-playsinline','');
        if (!v.hasAttribute('preload')) v.setAttribute('preload','auto');
        v.removeAttribute('controls');
      } catch(e){}
    };
    document.querySelectorAll('video').forEach(fix);

    if (!window.__evmetoVideoObserver) {
      try {
        var mo = new MutationObserver(function(muts){
          muts.forEach(function(m){
            m.addedNodes && m.addedNodes.forEach(function(n){
              if (n && n.tagName === 'VIDEO') fix(n);
              if (n && n.querySelectorAll) n.querySelectorAll('video').forEach(fix);
            });
          });
        });
        mo.observe(document.documentElement, { childList: true, subtree: true });
        window.__evmetoVideoObserver = mo;
      } catch(e){}
    }
  } catch(e){}
})();
""".trimIndent(),
                null
            )
        } catch (_: Exception) {
        }
        // Creates window.webkit.messageHandlers shims, so pages that post to zarli or
        // hapticFeedback reach window.evmeto. Existing handlers with those names are replaced.
        // "open" and "openURL" both map to evmeto.open. A missing url or path becomes '', and a
        // missing style becomes 'medium'.
        webView.evaluateJavascript(
            """
(function() {
  if (!window.webkit) window.webkit = {};
  if (!window.webkit.messageHandlers) window.webkit.messageHandlers = {};

  window.webkit.messageHandlers.zarli = {
    postMessage: function(msg) {
      if (typeof msg === 'string') {
        if (msg === 'click') { window.evmeto && window.evmeto.click(); return; }
        return;
      }
      if (typeof msg === 'object' && msg && msg.action) {
        var a = msg.action;
        if (a === 'open' || a === 'openURL') {
          window.evmeto && window.evmeto.open(msg.url || '');
        } else if (a === 'click') {
          window.evmeto && window.evmeto.click();
        } else if (a === 'loadLocalFile') {
          window.evmeto && window.evmeto.loadLocalFile(msg.path || '');
        } else if (a === 'haptic') {
          window.evmeto && window.evmeto.haptic(msg.style || 'medium');
        }
      }
    }
  };

  window.webkit.messageHandlers.hapticFeedback = {
    postMessage: function(msg) {
      var style = (msg && msg.style) ? msg.style : 'medium';
      window.evmeto && window.evmeto.haptic(style);
    }
  };
})();
""".trimIndent(),
            null
        )
    }

    /**
     * Returns false to let the WebView load the URL itself and true when the link is handled
     * natively. A null request or URL, the base URL, and any scheme other than intent, http or
     * https stay in the WebView.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val targetUrl = request?.url?.toString() ?: return false
        // A URL without a scheme yields "", which the scheme check below sends back to the
        // WebView.
        val scheme = request.url?.scheme?.lowercase(Locale.ROOT) ?: ""
        if (targetUrl == baseUrl) return false
        if (scheme != "intent" && scheme != "http" && scheme != "https") return false
        // Only the first intercepted link sets pendingUrl, so a URL already recorded by a bridge
        // click or an earlier link is not overwritten.
        if (owner.pendingUrl == null) {
            owner.pendingUrl = EvmetoFeedAd.buildPendingUrl(owner.onClicked, targetUrl)
        }
        owner.openUrl(targetUrl)
        return true
    }
}
