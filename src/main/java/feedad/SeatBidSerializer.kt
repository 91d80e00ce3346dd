/*
 * Serializes SeatBid as a structure with one required element, bid, whose serializer comes from
 * SeatBid.childSerializers[0]. deserialize loops until the decoder signals done, keeps the last
 * decoded bid list and records in a one-bit mask whether it appeared. serialize writes bid without
 * any condition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SeatBidSerializer : GeneratedSerializer<SeatBid> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.SeatBid", this, 1).apply {
            addElement("bid", false)
        }

    /**
     * Takes element 0's serializer from SeatBid.childSerializers through .value, so this table and
     * the descriptor must stay in step.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(SeatBid.childSerializers[0].value as KSerializer<*>)

    override fun deserialize(decoder: Decoder): SeatBid {
        val composite = decoder.beginStructure(descriptor)
        val serializers = SeatBid.childSerializers
        // Stays null if bid never appears. Passing the previous value into
        // decodeSerializableElement lets a repeated key build on it.
        var bid: List<Any?>? = null
        var decoding = true
        var seen = 0
        while (decoding) {
            val index = composite.decodeElementIndex(descriptor)
            // DECODE_DONE ends the structure. Any index other than 0 throws UnknownFieldException.
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                @Suppress("UNCHECKED_CAST")
                bid = composite.decodeSerializableElement(
                    descriptor,
                    0,
                    serializers[0].value as DeserializationStrategy<List<Any?>>,
                    bid
                )
                // seen becomes 1 once bid is decoded, so SeatBid receives 0 and null when the key
                // is absent.
                seen = 1
                continue
            }
            decoding = false
        }
        composite.endStructure(descriptor)
        return SeatBid(seen, bid)
    }

    override fun serialize(encoder: Encoder, value: SeatBid) {
        val composite = encoder.beginStructure(descriptor)
        // The cast to SerializationStrategy<Any?> lets the untyped bid value go through the
        // element serializer.
        @Suppress("UNCHECKED_CAST")
        composite.encodeSerializableElement(
            descriptor,
            0,
            SeatBid.childSerializers[0].value as SerializationStrategy<Any?>,
            value.bid
        )
        composite.endStructure(descriptor)
    }
}
