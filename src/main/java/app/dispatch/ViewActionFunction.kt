/*
 * Wraps a one-argument callback whose behaviour is fixed by kind. Most kinds pass target, arg and
 * the incoming value to a static method of an ad or webview class and return its result. Kinds 8,
 * 10, 12 and the default do their work inline and return Unit. Kind 10 hands the banner's dismiss
 * listener to PairInvoker kind 4, so an external browser can report back. Every cast runs at
 * invoke time, so a kind that does not match the stored objects fails with a ClassCastException
 * then.
 */
package app.dispatch

import ai.evmeto.ads.BannerAdView
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoRewardedAd
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JsPromptResult
import android.util.Log
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapters.LinkedInDSPAdapter
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff
import com.inmobi.media.Hc
import com.inmobi.media.ci
import com.inmobi.media.gk
import com.inmobi.media.va
import feedad.ExternalBrowserTracker
import feedad.FeedAdMarkup
import feedad.EvmetoAdTracker
import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import webview.MetricsTask

/**
 * One-argument function that performs one of several actions, chosen by [kind].
 */
class ViewActionFunction : Function1<Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kinds 0 to 2 all call Hc.a; the static type of arg picks the overload, so arg must
            // match the kind.
            0 -> return Hc.a(target as Hc?, arg as AdMetaInfo?, value as InMobiNative?)
            1 -> return Hc.a(target as Hc?, arg as InMobiAdRequestStatus?, value as InMobiNative?)
            2 -> return Hc.a(target as Hc?, arg as gk?, value as InMobiNative?)
            3 -> return va.a(target as va?, arg as Ff?, value as ci?)
            // Kinds 4, 6 and 7 pass arg first and the incoming value second to each ad type's
            // requestBid.
            4 -> return EvmetoBannerAd.requestBid(target as EvmetoBannerAd?, arg as String?, value as String?)
            5 -> return EvmetoFeedAd.onProductImageLoaded(target as EvmetoFeedAd?, arg as FeedAdMarkup?, value as Bitmap?)
            6 -> return EvmetoInterstitialAd.requestBid(target as EvmetoInterstitialAd?, arg as String?, value as String?)
            7 -> return EvmetoRewardedAd.requestBid(target as EvmetoRewardedAd?, arg as String?, value as String?)
            8 -> {
                val ua = value as String
                val url = arg as String
                val activity = target as EvmetoWebViewActivity
                val task = MetricsTask(activity, ua, url, 0)
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(task)
                return Unit
            }
            9 -> { // LinkedInDSPAdapter callback
                // A null value reaches the adapter as a null Boolean.
                val success = value as Boolean?
                return LinkedInDSPAdapter.a(target as LinkedInDSPAdapter?, arg as MaxAdapter.OnCompletionListener?, success)
            }
            10 -> { // Open Link Callback
                val clickedTarget = value as String
                // The click is reported before anything opens; this call and its casts sit outside
                // the try, so their exceptions propagate.
                val sdkClickUrl = EvmetoBannerAd.onAdClick((target as BannerAdView).clickListener.bannerAd, clickedTarget, arg as String)
                try {
                    // If onAdClick returns null, finalUrl is arg unchanged; otherwise
                    // appendClickId builds it from arg and the returned value.
                    val finalUrl = if (sdkClickUrl != null) {
                        EvmetoAdTracker.appendClickId(arg, sdkClickUrl)
                    } else {
                        arg
                    }
                    // Check if dismissListener is set for external browser
                    val dismissListener = target.dismissListener
                    // With a dismiss listener, the tracker opens the URL and gets PairInvoker kind
                    // 4, which calls the listener's onUrlOpened.
                    if (dismissListener != null) {
                        val viewContext = target.context
                        ExternalBrowserTracker.launch(viewContext, finalUrl, PairInvoker(dismissListener, 4)::invoke)
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an
                        // Activity.
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(finalUrl))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        target.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                     // Any failure, such as no app handling the intent, is only logged, and Unit
                     // is still returned.
                     Log.e("EvmetoSDK", "BannerAdView: Failed to open URL: " + arg as String?)
                }
                return Unit
            }
            11 -> { // Prompt callback in WebChromeClientProxyApi
                return WebChromeClientProxyApi.WebChromeClientImpl.j(
                    target as WebChromeClientProxyApi.WebChromeClientImpl?,
                    arg as JsPromptResult?,
                    value as ResultCompat?
                )
            }
            // Removes arg if it is still queued on target's c handler; if it has already run,
            // nothing happens.
            12 -> { // Remove the pending callback from the handler
                (target as r8.d_2).c.removeCallbacks(arg as Runnable)
                 return Unit
            }
             else -> {
                 (target as z8.d_2).f(null)
                 return Unit
             }
        }
    }
}
