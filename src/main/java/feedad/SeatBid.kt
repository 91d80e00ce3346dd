package feedad

import kotlinx.serialization.Serializable

/**
 * The bid property has no default, so decoding fails when it is absent.
 */
@Serializable
data class SeatBid(val bid: List<Bid>)
