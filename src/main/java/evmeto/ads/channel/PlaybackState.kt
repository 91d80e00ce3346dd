package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoPlayerAdapter

/**
 * The Dart player's last reported state for one ad object, updated by the playback-update
 * operation; the SDK reads it as its player.
 */
class PlaybackState(
    var positionMs: Long,
    override var isPlaying: Boolean,
) : EvmetoPlayerAdapter {
    override val currentPositionMs: Long
        get() = positionMs
}
