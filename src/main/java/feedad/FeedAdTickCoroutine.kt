package feedad

import ai.evmeto.android.sdk.EvmetoFeedAd
import kotlinx.coroutines.delay

/** Counts the ad's playback down to zero, one tick per second. */
internal suspend fun EvmetoFeedAd.runFeedAdTicks(duration: Int) {
    var remaining = duration
    // Duration 3 reports 3,2,1,0 with three one-second waits; a negative duration reports nothing.
    while (remaining >= 0) {
        delegate?.onAdPlaybackTick(this, remaining)
        if (useDefaultSwipeOverlay) {
            updateSwipeCountdown(remaining)
        }
        if (remaining > 0) {
            delay(1_000L)
            watchedSeconds += 1
        }
        remaining--
    }
}
