package webview

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.view.View
import android.widget.FrameLayout

/**
 * Applies the window insets as top and bottom margins of the WebView and centers the
 * close button within the top offset.
 */
class InsetsListener(
    val activity: EvmetoWebViewActivity,
    val topOffset: Int,
    val bottomOffset: Int,
    val closeButtonSize: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // The larger inset of both masks is used on each side
        val finalTop = Math.max(systemBars.top, displayCutout.top)
        val finalBottom = Math.max(systemBars.bottom, displayCutout.bottom)

        // Update WebView Margins precisely using the dynamic heights
        val webParams = activity.webView.layoutParams as FrameLayout.LayoutParams
        webParams.topMargin = finalTop + topOffset
        webParams.bottomMargin = finalBottom + bottomOffset
        activity.webView.layoutParams = webParams

        val closeParams = activity.closeButton.layoutParams as FrameLayout.LayoutParams
        // Centers the button in the top offset: offset 100 and size 40 give (100-40)/2 = 30 below
        // the inset, with integer division.
        val centerY = topOffset - closeButtonSize
        closeParams.topMargin = finalTop + (centerY / 2)
        activity.closeButton.layoutParams = closeParams

        return insets
    }
}
