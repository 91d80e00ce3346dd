/*
 * The serialization plugin fills this object with a generated BidResponse serializer.
 */
package feedad

import kotlinx.serialization.Serializer

@Serializer(forClass = BidResponse::class)
internal object BidResponseSerializer
