/*
 * Forwards ad SDK callbacks for banner, rewarded, interstitial and feed ads to Dart, each tagged
 * with the ad object id and ad unit id fixed at construction. Every callback maps to one
 * AdEventType, plus an optional message or extras map, and goes through send. send hands the event
 * to the EvmetoAdsFlutterApi held in apiImpl.b, so that field must be set before any SDK callback
 * fires. Numeric extras are widened to Long, so every number in the extras map has the same boxed
 * type.
 */
package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoBannerAdListener
import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoFeedAdListener
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoInterstitialAdListener
import ai.evmeto.android.sdk.EvmetoReward
import ai.evmeto.android.sdk.EvmetoRewardedAd
import ai.evmeto.android.sdk.EvmetoRewardedAdListener

internal class AdEventListener(
    private val apiImpl: EvmetoAdsHostApiImpl,
    private val adObjectId: String,
    private val adUnitId: String,
) :
    EvmetoBannerAdListener,
    EvmetoRewardedAdListener,
    EvmetoInterstitialAdListener,
    EvmetoFeedAdListener {

    /**
     * The cast throws if apiImpl.b is not a EvmetoAdsFlutterApi. The plugin assigns one there
     * before any listener can exist.
     */
    private fun send(eventType: AdEventType, message: String? = null, extras: Map<String, Any?>? = null) {
        (apiImpl.b as EvmetoAdsFlutterApi).onAdEvent(
            adObjectId, adUnitId, eventType, message, extras,
        ) { /* flutter acknowledged */ }
    }

    /**
     * Banner LOADED also reports placement, with defaults for missing values, so Dart always
     * receives both keys; for example, a null gravity and a null offset send "bottom" and 0L.
     */
    override fun onAdLoaded(ad: EvmetoBannerAd) =
        send(
            AdEventType.LOADED,
            extras = mapOf(
                "positionGravity" to (ad.positionGravity ?: "bottom"),
                "positionOffsetYDp" to (ad.positionOffsetYDp ?: 0).toLong(),
            ),
        )
    /**
     * The throwable's message can be null, and it is then sent as a null message.
     */
    override fun onAdFailedToLoad(ad: EvmetoBannerAd, error: Throwable) =
        send(AdEventType.FAILED_TO_LOAD, error.message)
    override fun onAdImpression(ad: EvmetoBannerAd) = send(AdEventType.IMPRESSION)
    override fun onAdClicked(ad: EvmetoBannerAd) = send(AdEventType.CLICKED)
    /**
     * A banner close sends CLOSED, while a rewarded or interstitial close sends DISMISSED, so Dart
     * must handle both types.
     */
    override fun onAdClosed(ad: EvmetoBannerAd) = send(AdEventType.CLOSED)
    override fun onBannerShown(ad: EvmetoBannerAd) = send(AdEventType.SHOWED)
    override fun onBannerHidden(ad: EvmetoBannerAd) = send(AdEventType.HIDDEN)

    // Rewarded
    override fun onAdLoaded(ad: EvmetoRewardedAd) = send(AdEventType.LOADED)
    override fun onAdFailedToLoad(ad: EvmetoRewardedAd, error: Throwable) =
        send(AdEventType.FAILED_TO_LOAD, error.message)
    override fun onAdShown(ad: EvmetoRewardedAd) = send(AdEventType.SHOWED)
    override fun onAdClicked(ad: EvmetoRewardedAd) = send(AdEventType.CLICKED)
    override fun onAdClosed(ad: EvmetoRewardedAd) = send(AdEventType.DISMISSED)
    /**
     * The reward amount is widened to Long and sent with the reward type string, for example an
     * amount of 10 goes out as 10L.
     */
    override fun onUserEarnedReward(ad: EvmetoRewardedAd, reward: EvmetoReward) =
        send(
            AdEventType.EARNED_REWARD,
            extras = mapOf("amount" to reward.amount.toLong(), "type" to reward.type),
        )

    // Interstitial
    override fun onAdLoaded(ad: EvmetoInterstitialAd) = send(AdEventType.LOADED)
    override fun onAdFailedToLoad(ad: EvmetoInterstitialAd, error: Throwable) =
        send(AdEventType.FAILED_TO_LOAD, error.message)
    override fun onAdShown(ad: EvmetoInterstitialAd) = send(AdEventType.SHOWED)
    override fun onAdClicked(ad: EvmetoInterstitialAd) = send(AdEventType.CLICKED)
    override fun onAdClosed(ad: EvmetoInterstitialAd) = send(AdEventType.DISMISSED)

    // Feed
    override fun onAdLoaded(ad: EvmetoFeedAd) = send(AdEventType.LOADED)
    override fun onAdFailedToLoad(ad: EvmetoFeedAd, error: Throwable) =
        send(AdEventType.FAILED_TO_LOAD, error.message)
    override fun onAdImpression(ad: EvmetoFeedAd) = send(AdEventType.IMPRESSION)
    override fun onAdClicked(ad: EvmetoFeedAd) = send(AdEventType.CLICKED)
    /**
     * Each tick carries the remaining playback seconds as a Long, for example 5 becomes 5L.
     */
    override fun onAdPlaybackTick(ad: EvmetoFeedAd, remainingSeconds: Int) =
        send(
            AdEventType.FEED_AD_PLAYBACK_TICK,
            extras = mapOf("remainingSeconds" to remainingSeconds.toLong()),
        )
}
