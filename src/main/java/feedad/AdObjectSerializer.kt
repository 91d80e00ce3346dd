package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps camelCase properties to snake_case JSON keys; only adType may be absent.
 */
@Serializable
internal data class AdObject(
    @SerialName("creative_url") val creativeUrl: String,
    @SerialName("campaign_id") val campaignId: String,
    @SerialName("advertiser_id") val advertiserId: String,
    @SerialName("ad_group_id") val adGroupId: String,
    @SerialName("event_ts") val eventTs: Long,
    @SerialName("ad_type") val adType: AdType? = null
)
