/*
 * Holds bid_id, campaign_id and the Long ts, which ClickIdPayloadSerializer encodes and decodes.
 */
package feedad

import kotlinx.serialization.Serializable

@Serializable(with = ClickIdPayloadSerializer::class)
data class ClickIdPayload(
    val bid_id: String,
    val campaign_id: String,
    val ts: Long
)
