package ai.evmeto.android.sdk

/**
 * Open to the SDK's error types in feedad (NoBidError, NoDataError, InternalError), which a
 * sealed class in this package could not admit.
 */
abstract class EvmetoError(message: String, cause: Throwable? = null) : Throwable(message, cause)
