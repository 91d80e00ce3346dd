package feedad

import kotlinx.serialization.Serializable

/**
 * Message sent when an ad load is requested.
 *
 * @property type Message type, always "AdLoadRequested"
 * @property timestamp Time at which the message was created
 * @property bid_floor Bid floor of the request
 * @property ad_unit_id Identifier of the requested ad unit
 * @property device Information about the device
 * @property app Information about the app
 * @property user Information about the user, if available
 * @property content Metadata about the content being displayed, if available
 */
@Serializable
@Suppress("ConstructorParameterNaming")
internal data class AdLoadRequestedMessage(
    val type: String = "AdLoadRequested",
    val timestamp: Long,
    val bid_floor: Double,
    val ad_unit_id: String,
    val device: DeviceInfo,
    val app: AppInfo,
    val user: User?,
    val content: Content?,
)
