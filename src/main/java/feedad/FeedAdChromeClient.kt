package feedad

import android.webkit.WebChromeClient

/**
 * Chrome client of the feed ad's web view.
 */
internal class FeedAdChromeClient : WebChromeClient()
