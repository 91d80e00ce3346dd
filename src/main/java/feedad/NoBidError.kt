/*
 * Defines an EvmetoError built with "NoBid", with one shared instance kept in noBid.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoError

internal class NoBidError: EvmetoError("NoBid") {
    companion object {
        val noBid = NoBidError()
    }
}
