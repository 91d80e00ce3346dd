package ai.evmeto.android.sdk

/**
 * Sealed, so when over its subtypes can be exhaustive.
 */
sealed class EvmetoError(message: String) : Throwable(message)
