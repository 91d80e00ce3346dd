/*
 * Groups one banner bid's markup, bitmap, optional billing URL, ad object and id with its raw
 * JSON.
 */
package feedad

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.serialization.json.JsonObject

internal data class BannerAdEntry(
    val adm: BannerAdMarkup,
    val bitmap: Bitmap,
    val billingURL: Uri?,
    val adObject: AdObject?,
    val bidId: String?,
    val rawBidJson: JsonObject
)
