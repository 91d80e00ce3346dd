package feedad

import ai.evmeto.android.sdk.EvmetoError

/** Internal errors     */
data class InternalError( val details: String) : EvmetoError("InternalError: $details", null)
