package ai.evmeto.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import callbacks.ClickCallback
import callbacks.CloseCallback

import feedad.ExternalBrowserTracker
import feedad.FeedAdChromeClient
import feedad.FeedAdWebViewClient
import feedad.EvmetoAdTracker
import feedad.FeedAdJsBridge

import java.io.File

/**
 * FeedAdH5View - Renders a feed ad's HTML5 bundle in a WebView,
 * with a swipe-to-skip hint overlay at the bottom.
 */
internal class FeedAdH5View(
    context: Context,
    val bundleDir: File,
    val onClicked: ClickCallback,
    private val clickCallback: CloseCallback?,
) : FrameLayout(context) {

    /**
     * Null after destroyWebView. Every later WebView step then does nothing.
     */
    var webView: WebView? = null
    private var paused = false
    /**
     * Holds the click id that openUrl appends to the next URL. Each open consumes it.
     */
    var pendingUrl: String? = null
    private val skipOverlay: LinearLayout
    private val skipLabel: TextView

    init {
        // Container root
        val rootLayout = FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
        }

        // WebView
        val wv = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // Fixed at 100 so the system font scale does not change the ad's layout.
            settings.textZoom = 100
            // Lets ad media start without a tap.
            settings.mediaPlaybackRequiresUserGesture = false

            // The ad bundle is loaded from local files
            settings.allowFileAccess = true
            settings.allowContentAccess = true

            setBackgroundColor(Color.BLACK)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            // The same file URL is loaded at the end of init and again on reactivation.
            val indexUrl = "file://${File(bundleDir, "index.html").absolutePath}"
            webViewClient = FeedAdWebViewClient(this@FeedAdH5View, this, indexUrl)
            webChromeClient = FeedAdChromeClient()

            // Page scripts reach this bridge as the global object "evmeto".
            addJavascriptInterface(FeedAdJsBridge(this@FeedAdH5View), "evmeto")
        }
        webView = wv
        rootLayout.addView(wv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Swipe hint overlay at bottom
        val hint = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                // Alpha 0x99 is about 60% opaque black.
                setColor(Color.parseColor("#99000000"))
                cornerRadius = dpToPx(20).toFloat()
            }
            setPadding(dpToPx(14), dpToPx(8), dpToPx(18), dpToPx(8))
            // Stays hidden until setSwipeOverlayVisible(true) is called.
            visibility = View.GONE
        }

        val chevron = SwipeChevronView(context)
        val chevronParams = LinearLayout.LayoutParams(dpToPx(14), dpToPx(14)).apply {
            marginEnd = dpToPx(6)
        }
        hint.addView(chevron, chevronParams)

        val label = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }
        // The label stays empty until updateCountdown is first called.
        hint.addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        skipOverlay = hint
        skipLabel = label

        val hintParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = dpToPx(24)
        }
        rootLayout.addView(hint, hintParams)

        addView(rootLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        
        // Load index.html
        wv.loadUrl("file://${File(bundleDir, "index.html").absolutePath}")
    }

    /**
     * Destroy WebView and clean up resources
     */
    fun destroyWebView() {
        // A second call returns here, because the WebView is already gone.
        val wv = webView ?: return

        // Remove from parent
        (wv.parent as? ViewGroup)?.removeView(wv)

        // Clean up WebView lifecycle
        try {
            wv.stopLoading()
            // The WebView client is swapped for a plain one before destroy. This stops teardown
            // events from reaching FeedAdWebViewClient.
            wv.webViewClient = WebViewClient()
            wv.removeAllViews()
            wv.destroy()
        } catch (e: Exception) {
            // Silently continue cleanup
        }

        webView = null
    }

    /**
     * Update countdown display
     */
    fun updateCountdown(seconds: Int) {
        // Zero or negative seconds show the final prompt.
        skipLabel.text = if (seconds > 0) {
            "Swipe to skip in ${seconds}s"
        } else {
            "Swipe up to skip"
        }
    }

    /**
     * Pause playing media, append the pending click id if any, then open the URL
     * through the click callback or, without one, in an external browser
     */
    fun openUrl(urlString: String) {
        // Any failure, such as no activity to handle the intent, is swallowed.
        try {
            // Pause any playing media
            webView?.let { innerWebView ->
                try {
                    innerWebView.evaluateJavascript("""
            (function(){
              try {
                document.querySelectorAll('video,audio').forEach(function(m){
                  try { m.pause(); } catch(e){}
                });
              } catch(e){}
            })();
        """, null)
                } catch (e: Exception) {
                    // Silently continue
                }
            }

            // The click id is taken and cleared before opening. It is applied at most once, even
            // if the open fails.
            val clickId = pendingUrl
            pendingUrl = null
            val targetUrl = if (clickId != null) {
                EvmetoAdTracker.appendClickId(urlString, clickId)
            } else {
                urlString
            }

            val cap = clickCallback
            // Without a callback, the URL is opened with ACTION_VIEW. NEW_TASK is set because the
            // context need not be an Activity.
            if (cap == null) {
                // Simple browser open if no callback registered
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // With a callback, the tracker opens the URL and reports the result through
                // onUrlOpened once the user comes back.
                ExternalBrowserTracker.launch(context, targetUrl) { url, seconds ->
                    cap.onUrlOpened(url, seconds)
                }
            }
        } catch (e: Exception) {
            // Opening the URL is best-effort
        }
    }

    /**
     * Detach from window — pause any playing media
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching only pauses media. The WebView itself lives until destroyWebView.
        webView?.let { innerWebView ->
            try {
                innerWebView.evaluateJavascript("""
            (function(){
              try {
                document.querySelectorAll('video,audio').forEach(function(m){
                  try { m.pause(); } catch(e){}
                });
              } catch(e){}
            })();
        """, null)
            } catch (e: Exception) {
                // Silently continue
            }
        }
    }
    
    // Helper: Convert dp to pixels
    private fun dpToPx(dp: Int): Int {
        // The result is truncated, e.g. 14dp at density 2.625 is 36.75, which becomes 36px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * After a pause, reactivation reloads index.html from the start rather than resuming, and
     * drops any pending click id. Activating while already active does nothing.
     */
    internal fun setActivePlayback(active: Boolean) {
        if (active) {
            if (paused) {
                webView?.let { wv ->
                    // Drop any stale pending click id before reloading the ad
                    pendingUrl = null
                    try {
                        // Any load still in progress is stopped before the reload starts.
                        wv.stopLoading()
                        wv.loadUrl("file://${File(bundleDir, "index.html").absolutePath}")
                    } catch (e: Exception) {
                        // Reload is best-effort
                    }
                }
                paused = false
            }
        } else {
            // Pause media while inactive
            webView?.let { wv ->
                try { wv.evaluateJavascript("""
            (function(){
              try {
                document.querySelectorAll('video,audio').forEach(function(m){
                  try { m.pause(); } catch(e){}
                });
              } catch(e){}
            })();
        """, null) } catch (_: Exception) {}
            }
            // This is set even when the WebView is already destroyed, so the next activation only
            // clears the flag.
            paused = true
        }
    }

    internal fun setSwipeOverlayVisible(visible: Boolean) {
        skipOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
