package feedad

import kotlinx.serialization.Serializable

/**
 * The user field may be absent and decodes to null; the other fields are required.
 */
@Serializable
data class BidRequest(
    val id: String,
    val app: AppInfo,
    val device: DeviceInfo,
    val imp: List<InterstitialSpec>,
    val user: User? = null
)
