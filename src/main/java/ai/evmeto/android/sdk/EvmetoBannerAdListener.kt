package ai.evmeto.android.sdk

/**
 * Callbacks for [EvmetoBannerAd] lifecycle events.
 */
interface EvmetoBannerAdListener {
    fun onAdLoaded(ad: EvmetoBannerAd)
    /**
     * Error may be an SDK error type or any HTTP or parsing exception.
     */
    fun onAdFailedToLoad(ad: EvmetoBannerAd, error: Throwable)
    fun onAdImpression(ad: EvmetoBannerAd)
    fun onAdClicked(ad: EvmetoBannerAd)
    /**
     * The user closed the banner with its close button.
     */
    fun onAdClosed(ad: EvmetoBannerAd)
    fun onBannerShown(ad: EvmetoBannerAd)
    fun onBannerHidden(ad: EvmetoBannerAd)
}
