/*
 * Serializable click event; type defaults to "Click", click_event and target_url default to null,
 * while user is nullable yet has no default, so it must be passed.
 */
package feedad

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class ClickMessage(
    val type: String = "Click",
    val timestamp: Long,
    val bid_id: String,
    val click_id: String,
    val ad_playback_second: Int,
    val click_context: String,
    val clicked_target: String,
    val click_event: String? = null,
    val target_url: String? = null,
    val device: DeviceInfo,
    val app: AppInfo,
    val ad_object: JsonObject,
    val user: User?,
)
