package ai.evmeto.android.sdk

interface EvmetoRewardedAdListener {
    fun onAdLoaded(ad: EvmetoRewardedAd)
    /**
     * error may be an SDK error, a no-bid or empty-response error, an IOException or a parse
     * exception.
     */
    fun onAdFailedToLoad(ad: EvmetoRewardedAd, error: Throwable)
    fun onAdShown(ad: EvmetoRewardedAd)
    fun onAdClicked(ad: EvmetoRewardedAd)

    /**
     * Fires when the user closes the WebView after the ad has been displayed.
     */
    fun onAdClosed(ad: EvmetoRewardedAd)

    /** Fires when the user closes the ad, before [onAdClosed] — grant the reward from here. */
    fun onUserEarnedReward(ad: EvmetoRewardedAd, reward: EvmetoReward)
}
