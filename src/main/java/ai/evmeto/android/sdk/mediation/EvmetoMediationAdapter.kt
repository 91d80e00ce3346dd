package ai.evmeto.android.sdk.mediation

import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoRewardedAd
import ai.evmeto.android.sdk.EvmetoSDK

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

import feedad.EvmetoInterstitialAdapter
import feedad.EvmetoRewardedAdapter

/**
 * AdMob mediation adapter for the Evmeto SDK.
 * It wraps EvmetoInterstitialAd and EvmetoRewardedAd so that they can be
 * loaded through AdMob mediation.
 */
class EvmetoMediationAdapter : Adapter() {

    /**
     * Missing or non-numeric parts become 0, so "2.5" gives 2.5.0 and "2.5.1-beta" gives 2.5.0.
     * Parts after the third are dropped.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        val versionString = EvmetoSDK.version
        val parts = versionString.split(".")

        return VersionInfo(
            parts.getOrNull(0)?.toIntOrNull() ?: 0,
            parts.getOrNull(1)?.toIntOrNull() ?: 0,
            parts.getOrNull(2)?.toIntOrNull() ?: 0
        )
    }

    /**
     * Reports the same numbers as getSDKVersionInfo, both taken from EvmetoSDK.getVersion().
     */
    override fun getVersionInfo(): VersionInfo = sdkVersionInfo

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfiguration: List<MediationConfiguration>
    ) {
        // We just acknowledge success here.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadInterstitialAd(
        configuration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        // The ad unit ID is read from the 'parameter' server parameter.
        val adUnitId = configuration.serverParameters.getString("parameter") ?: ""
        // A missing key and an empty value both end here. The load fails at once with code 0, and
        // no Evmeto ad is created.
        if (adUnitId.isEmpty()) {
            val error = AdError(0, "Missing Ad Unit ID", "EvmetoSDK")
            callback.onFailure(error)
            return
        }

        // The adapter holds the AdMob load callback and the ad, and becomes the ad's delegate. All
        // of this is wired before load(), so the delegate is already in place when a result
        // arrives.
        val evmetoAdapter = EvmetoInterstitialAdapter()
        evmetoAdapter.loadCallback = callback
        val evmetoAd = EvmetoInterstitialAd(adUnitId).apply {
            delegate = evmetoAdapter
        }
        evmetoAdapter.ad = evmetoAd
        evmetoAd.load()
    }

    override fun loadRewardedAd(
        configuration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        val adUnitId = configuration.serverParameters.getString("parameter") ?: ""
        // Same ad unit lookup and failure path as the interstitial load.
        if (adUnitId.isEmpty()) {
            val error = AdError(0, "Missing Ad Unit ID", "EvmetoSDK")
            callback.onFailure(error)
            return
        }

        val evmetoAdapter = EvmetoRewardedAdapter()
        evmetoAdapter.loadCallback = callback
        val evmetoAd = EvmetoRewardedAd(adUnitId).apply {
            delegate = evmetoAdapter
        }
        evmetoAdapter.ad = evmetoAd
        evmetoAd.load()
    }
}
