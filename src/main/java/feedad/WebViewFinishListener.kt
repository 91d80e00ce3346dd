package feedad

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity

/**
 * What [EvmetoWebViewActivity] tells the ad that opened it, found through its session id.
 */
interface WebViewFinishListener {
    fun onWebViewShown(activity: EvmetoWebViewActivity)
    fun onWebViewFinishedLoad(activity: EvmetoWebViewActivity)
    fun onWebViewClicked(activity: EvmetoWebViewActivity, clickId: String?, clickEvent: String?, targetUrl: String?)
    fun onWebViewClosed(activity: EvmetoWebViewActivity)
}
