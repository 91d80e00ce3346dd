package feedad

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Chrome client of the feed ad's web view.
 */
internal class FeedAdChromeClient : WebChromeClient() {
    /**
     * A blank 1x1 poster, so a video that has not started shows the page's black background
     * instead of the web view's grey default poster.
     */
    override fun getDefaultVideoPoster(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
