/*
 * Holds optional ad metadata (model, score, campaign, advertiser and ad group ids), each null when
 * absent, serialized through ExtSerializer.
 */
package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ExtSerializer::class)
data class Ext(
    @SerialName("ai_model")
    val ai_model: String? = null,

    @SerialName("score")
    val score: Double? = null,

    @SerialName("campaign_id")
    val campaign_id: String? = null,

    @SerialName("advertiser_id")
    val advertiser_id: String? = null,

    @SerialName("ad_group_id")
    val ad_group_id: String? = null
)
