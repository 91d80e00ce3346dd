/*
 * Builds an in-app browser screen in code: a full-screen WebView with JavaScript and DOM storage
 * enabled, and a 48 dp close button placed in the top end corner, drawn above the page because it
 * is added second. Back presses walk the WebView's history first and finish the activity when
 * there is none left. The page loads only after the views and the back handler are set up.
 */
package ai.evmeto.android.sdk.Internal

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.ClickListenerRouter
import feedad.CloseIconDrawable
import feedad.EvmetoBrowserWebViewClient

/**
 * In-app browser: shows the page named by the "url" extra in a WebView, with a close button.
 * Back goes back in the page history, and closes the browser when there is none.
 */
@SuppressLint("SetJavaScriptEnabled")
class EvmetoBrowserActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate and destroyed in onDestroy; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        val root = FrameLayout(this)

        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = EvmetoBrowserWebViewClient(this@EvmetoBrowserActivity)
        }
        root.addView(webView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        val close = ImageButton(this).apply {
            setImageDrawable(CloseIconDrawable(Color.DKGRAY, density))
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener(ClickListenerRouter(this@EvmetoBrowserActivity, 15))
        }
        // Converts 48 dp to pixels, truncating any fraction: at a density of 2.75 the button is
        // 132 px square.
        val size = (48 * density).toInt()
        root.addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        setContentView(root)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })

        val url = intent.getStringExtra("url")
        // Without a url extra the activity closes at once and nothing is loaded.
        if (url == null) finish() else webView.loadUrl(url)
    }

    override fun onDestroy() {
        // Frees the WebView when the activity goes away.
        webView.destroy()
        super.onDestroy()
    }
}
