package ai.evmeto.android.sdk

/**
 * Callbacks for [EvmetoFeedAd] lifecycle events.
 */
interface EvmetoFeedAdListener {
    fun onAdLoaded(ad: EvmetoFeedAd)
    /**
     * Error may be an SDK error type or any HTTP, parsing or download exception.
     */
    fun onAdFailedToLoad(ad: EvmetoFeedAd, error: Throwable)
    fun onAdImpression(ad: EvmetoFeedAd)
    fun onAdClicked(ad: EvmetoFeedAd)
    /**
     * Called once a second while the ad plays, with the seconds left until it can be skipped.
     */
    fun onAdPlaybackTick(ad: EvmetoFeedAd, remainingSeconds: Int)
}
