package evmeto.ads.channel

/**
 * Ad events sent to Dart. The codec carries [code], so Dart's enum must list the same codes.
 */
enum class AdEventType(val code: Int) {
    LOADED(0),
    FAILED_TO_LOAD(1),
    IMPRESSION(2),
    CLICKED(3),
    CLOSED(4),
    SHOWED(5),
    HIDDEN(6),
    DISMISSED(7),
    EARNED_REWARD(8),
    FEED_AD_PLAYBACK_TICK(9),
}
