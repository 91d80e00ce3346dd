/*
 * Encodes a ClickIdPayload as a structure of two strings and a Long, and decodes it back only when
 * all three elements are present. The descriptor sets names and indexes, and childSerializers
 * gives the matching element serializers. Both directions work on the composite encoder or decoder
 * that beginStructure returns, used as the receiver inside run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ClickIdPayloadSerializer : GeneratedSerializer<ClickIdPayload> {
    /**
     * The serial name is this fixed string and does not follow this file's package; the 3 must
     * match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.EvmetoLoggerToBiddingServer.ClickIdPayload", this, 3)
            .apply {
                addElement("bid_id", isOptional = false)
                addElement("campaign_id", isOptional = false)
                addElement("ts", isOptional = false)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, LongSerializer)

    /**
     * Each index sets its bit in seenMask (bid_id 1, campaign_id 2, ts 4). A repeated key
     * overwrites the earlier value and sets the same bit again.
     */
    override fun deserialize(decoder: Decoder): ClickIdPayload = decoder.beginStructure(descriptor).run {
        var bidId: String?
        var campaignId: String?
        var ts: Long
        var seenMask = 0
        bidId = null
        campaignId = null
        // ts needs a start value because it is a primitive Long. This 0L is never returned, since
        // a missing ts fails the mask check.
        ts = 0L
        var continueDecoding = 1
        while (continueDecoding != 0) {
            val index = decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> continueDecoding = 0
                0 -> {
                    bidId = decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    campaignId = decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    ts = decodeLongElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        // All three elements are required
        if (7 != (seenMask and 7)) {
            // Example: input with only bid_id and ts gives seenMask 5, and 5 and 7 = 5, so this
            // throws for campaign_id.
            throwMissingFieldException(seenMask, 7, descriptor)
        }
        ClickIdPayload(bidId!!, campaignId!!, ts)
    }

    /**
     * Always writes all three elements in index order, because no element is optional.
     */
    override fun serialize(encoder: Encoder, value: ClickIdPayload) = encoder.beginStructure(descriptor).run {
        encodeStringElement(descriptor, 0, value.bid_id)
        encodeStringElement(descriptor, 1, value.campaign_id)
        encodeLongElement(descriptor, 2, value.ts)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
