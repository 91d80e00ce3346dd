/*
 * Defines an EvmetoError built with "NoData", with one shared instance kept in noData.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoError

internal class NoDataError: EvmetoError("NoData") {
    companion object {
        val noData = NoDataError()
    }
}
