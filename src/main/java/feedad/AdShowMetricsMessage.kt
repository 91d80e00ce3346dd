/*
 * Holds one ad display metrics report: three latency values, a timestamp, the ad unit id, and the
 * device, app, ad, user and content context.
 */
package feedad

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The type field defaults to "AdShowMetrics"; user and content are nullable.
 */
@Serializable
internal data class AdShowMetricsMessage(
    val type: String = "AdShowMetrics",
    val timestamp: Long,
    val ad_response_arrived_latency: Double,
    val ad_creative_render_latency: Double,
    val ad_render_e2e_latency: Double,
    val ad_unit_id: String,
    val device: DeviceInfo,
    val app: AppInfo,
    val ad_object: JsonElement,
    val user: User?,
    val content: Content?)
