@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The bid property has no default, so decoding fails when it is absent.
 */
@Serializable
data class SeatBid(val bid: List<Bid>) {
    /**
     * Used by SeatBidSerializer: seen is 1 when "bid" was read, and a missing "bid" throws.
     */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen: Int, bid: List<Any?>?) : this(
        (bid as List<Bid>?).also { if (1 != (seen and 1)) throwMissingFieldException(seen, 1, SeatBidSerializer.descriptor) }!!,
    )

    /**
     * Element serializers resolved lazily by descriptor index; "bid" (0) is built by
     * SerializerFactory(0).
     */
    companion object {
        val childSerializers: Array<Lazy<Any?>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(0)))
    }
}
