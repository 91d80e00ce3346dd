/*
 * Receives an interstitial's load result and its shown, clicked and closed events; the ad clears
 * its delegate after onAdClosed.
 */
package ai.evmeto.android.sdk

/**
 * Callbacks for [EvmetoInterstitialAd] lifecycle events.
 */
interface EvmetoInterstitialAdListener {
    fun onAdLoaded(ad: EvmetoInterstitialAd)
    fun onAdFailedToLoad(ad: EvmetoInterstitialAd, error: Throwable)
    fun onAdShown(ad: EvmetoInterstitialAd)
    fun onAdClicked(ad: EvmetoInterstitialAd)
    fun onAdClosed(ad: EvmetoInterstitialAd)
}
