/*
 * Billing pixel request body: device, app and ad object are required, while user and content may
 * be null.
 */
package feedad

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class BillingPixelRequest(
    val device: DeviceInfo,
    val app: AppInfo,
    val ad_object: JsonElement,
    val user: User?,
    val content: Content?) {
}
