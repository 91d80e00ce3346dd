package ai.evmeto.android.sdk

/**
 * Supplies the current playback state to the SDK.
 * [currentPositionMs] is given in milliseconds from the start of the content.
 */
interface EvmetoPlayerAdapter {
    /**
     * A player reporting seconds must convert, e.g. 12.5 s is 12500.
     */
    val currentPositionMs: Long
    val isPlaying: Boolean
}
