package feedad

import kotlinx.serialization.Serializable

/**
 * device, app and ad_object are required; user and content may be null.
 */
@Serializable
internal data class BillingPixelRequest(
    val device: DeviceInfo,
    val app: AppInfo,
    val ad_object: G8.m_2,
    val user: User?,
    val content: Content?) {
}
