package feedad

import kotlinx.serialization.Serializable

/**
 * Only id is required; seatbid may be missing and decodes as null.
 */
@Serializable
internal data class BidResponse(
    val id: String,
    val response_id: String? = null,
    val seatbid: List<SeatBid>? = null
) {
    /**
     * Ad object of the first bid of the first seat, built from that bid's ext as loadInterstitial
     * builds it: adm is the creative URL, missing ids become empty strings and the timestamp is in
     * seconds. Null when there is no such bid or it has no ext.
     */
    val adObject: AdObject?
        get() {
            val bid = seatbid?.firstOrNull()?.bid?.firstOrNull() ?: return null
            val ext = bid.ext ?: return null
            return AdObject(
                bid.adm ?: "",
                ext.campaign_id ?: "",
                ext.advertiser_id ?: "",
                ext.ad_group_id ?: "",
                System.currentTimeMillis() / 1000,
            )
        }
}
