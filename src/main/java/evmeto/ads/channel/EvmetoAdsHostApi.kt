package evmeto.ads.channel

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * The Dart-callable operations, one channel each. An operation's index in [operations] is the
 * number that [AdMessageHandler] branches on, so the two must stay in the same order.
 */
object EvmetoAdsHostApi {
    private val operations = listOf(
        "loadInterstitialAd",
        "showInterstitialAd",
        "loadRewardedAd",
        "showRewardedAd",
        "loadBannerAd",
        "showBannerAd",
        "disposeBannerAd",
        "updatePlaybackState",
        "initialize",
        "loadFeedAd",
        "attachFeedAd",
        "detachFeedAd",
        "setFeedAdPlaying",
        "disposeFeedAd",
        "setContext",
    )

    /** Sets every operation's handler to serve api; a null api removes the handlers. */
    fun setUp(binaryMessenger: BinaryMessenger, api: EvmetoAdsHostApiImpl?) {
        operations.forEachIndexed { operation, name ->
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.evmeto_ads.EvmetoAdsHostApi.$name",
                EvmetoAdsFlutterApi.codec,
            )
            channel.setMessageHandler(api?.let { AdMessageHandler(it, operation) })
        }
    }
}
