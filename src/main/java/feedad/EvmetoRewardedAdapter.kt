/*
 * Bridges an EvmetoRewardedAd into the mediation interfaces of the Google Mobile Ads library,
 * following the same flow as the interstitial adapter. The ad and loadCallback fields are set from
 * outside. A successful load stores the callback returned by onSuccess, and show, reward, click
 * and close events go through it. Earned rewards are converted to the mediation RewardItem type
 * before forwarding. Before a successful load, showCallback is null and all these events are
 * dropped.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoReward
import ai.evmeto.android.sdk.EvmetoRewardedAd
import ai.evmeto.android.sdk.EvmetoRewardedAdListener
import android.app.Activity
import android.content.Context
import app.ui.callbacks.CallbackAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Mediation adapter for EvmetoRewardedAd
 */
class EvmetoRewardedAdapter : MediationRewardedAd, EvmetoRewardedAdListener {

    var ad: EvmetoRewardedAd? = null
    internal var loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>? = null
    internal var showCallback: MediationRewardedAdCallback? = null

    override fun showAd(context: Context) {
        if (ad?.isReady == true) {
            // A context that is not an Activity becomes null and is still passed to show.
            val activity = context as? Activity
            ad?.show(activity)
        } else {
            // Error code 1 means not ready at show time. onAdFailedToLoad uses code 2.
            showCallback?.onAdFailedToShow(
                AdError(
                    1,
                    "Ad not ready",
                    "EvmetoSDK"
                )
            )
        }
    }

    override fun onAdLoaded(ad: EvmetoRewardedAd) {
        // The callback returned by onSuccess is kept for every later event; a second load replaces
        // it.
        showCallback = loadCallback?.onSuccess(this)
    }

    override fun onAdFailedToLoad(ad: EvmetoRewardedAd, error: Throwable) {
        loadCallback?.onFailure(
            AdError(
                2,
                error.message ?: "Load failed",
                "EvmetoSDK"
            )
        )
    }

    override fun onAdShown(ad: EvmetoRewardedAd) {
        showCallback?.onAdOpened()
        showCallback?.reportAdImpression()
    }

    override fun onUserEarnedReward(
        ad: EvmetoRewardedAd,
        reward: EvmetoReward
    ) {
        // The reward is wrapped by toMediationReward, so its amount and type are read from the
        // EvmetoReward itself.
        showCallback?.onUserEarnedReward(reward.toMediationReward())
    }

    override fun onAdClicked(ad: EvmetoRewardedAd) {
        // Unlike the interstitial adapter, a click here is not also reported as leaving the
        // application.
        showCallback?.reportAdClicked()
    }

    override fun onAdClosed(ad: EvmetoRewardedAd) {
        showCallback?.onAdClosed()
    }
}

/**
 * The reward as the mediation reward type. CallbackAdapter's RewardItem members read the amount
 * and type from the EvmetoReward it holds; they do not depend on the kind.
 */
private fun EvmetoReward.toMediationReward(): RewardItem = CallbackAdapter(this, 0)
