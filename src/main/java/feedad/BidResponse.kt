/*
 * Serializable bid response; response_id and seatbid default to null when absent.
 */
package feedad

import kotlinx.serialization.Serializable

@Serializable
internal data class BidResponse(
    val id: String,
    val response_id: String? = null,
    val seatbid: List<SeatBid>? = null
)
