/*
 * Bridges an EvmetoInterstitialAd into the mediation interfaces of the Google Mobile Ads library.
 * The ad and loadCallback fields are set from outside. onAdLoaded reports success and keeps the
 * callback it returns. showAd failures and later show, click and close events all flow through
 * that callback, so before a successful load showCallback is null and those events are dropped.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoInterstitialAdListener
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback

/**
 * Mediation adapter for EvmetoInterstitialAd
 */
class EvmetoInterstitialAdapter: MediationInterstitialAd, EvmetoInterstitialAdListener {
    
    // MARK: - Properties
    
    var ad: EvmetoInterstitialAd? = null
    internal var loadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>? = null
    internal var showCallback: MediationInterstitialAdCallback? = null

    // MARK: - Ad Show

    override fun showAd(context: Context) {
        if (ad?.isReady == true) {
            // A context that is not an Activity becomes null and is still passed to show.
            val activity = context as? Activity
            ad?.show(activity)
        } else {
            // Error code 1 means not ready at show time. Load failures use code 2.
            showCallback?.onAdFailedToShow(AdError(
                1,
                "Ad not ready",
                "EvmetoSDK"
            ))
        }
    }
    
    // MARK: - EvmetoInterstitialAdListener

    override fun onAdLoaded(ad: EvmetoInterstitialAd) {
        // onSuccess returns the callback used for every later event; a second load replaces it.
        showCallback = loadCallback?.onSuccess(this)
    }

    override fun onAdFailedToLoad(ad: EvmetoInterstitialAd, error: Throwable) {
        loadCallback?.onFailure(AdError(
            2,
            error.message ?: "Load failed",
            "EvmetoSDK"
        ))
    }

    override fun onAdShown(ad: EvmetoInterstitialAd) {
        showCallback?.onAdOpened()
        showCallback?.reportAdImpression()
    }

    override fun onAdClicked(ad: EvmetoInterstitialAd) {
        // A click is also reported to the mediation layer as leaving the application.
        showCallback?.reportAdClicked()
        showCallback?.onAdLeftApplication()
    }

    override fun onAdClosed(ad: EvmetoInterstitialAd) {
        showCallback?.onAdClosed()
    }
}
