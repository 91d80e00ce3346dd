/*
 * Describes one serializable bid; only impid and price are required, and every other field
 * defaults to null.
 */
package feedad

import kotlinx.serialization.Serializable

@Serializable
data class Bid(
    val bid_id: String? = null,
    val impid: String,
    val price: Double,
    val adm: String? = null,
    val iurl: String? = null,
    val burl: String? = null,
    val ext: Ext? = null) {
}
