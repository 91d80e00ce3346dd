package feedad

import kotlinx.serialization.Serializable

/**
 * Serializable ad record; only event_ts is mutable, and ad_type defaults to null.
 */
@Serializable
data class AdObject(
    val creative_url: String,
    val campaign_id: String,
    val advertiser_id: String,
    val ad_group_id: String,
    var event_ts: Long,
    val ad_type: AdType? = null
)
