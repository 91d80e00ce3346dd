package feedad

import android.net.Uri
import kotlinx.serialization.json.JsonObject

/**
 * Parsed markup sits beside its raw string. billingURL, adObject and bidId are optional.
 */
data class PendingEntry(
    val adm: BannerAdMarkup,
    val admRaw: String,
    val billingURL: Uri?,
    val adObject: AdObject?,
    val bidId: String?,
    val rawBidJson: JsonObject,
)
