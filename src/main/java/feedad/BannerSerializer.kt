/*
 * Converts BannerSpec to and from a structure of two integer elements, w and h. Decoding takes the
 * elements in whatever order the decoder gives them, records each one in a bitmask, and passes
 * that mask to a BannerSpec constructor. Encoding writes both elements in index order.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [BannerSpec]; both elements are required.
 */
internal object BannerSerializer : GeneratedSerializer<BannerSpec> {
    /**
     * The element names and their order set indices 0 and 1, which deserialize and serialize use
     * as constants. False marks each element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.Banner", this, 2).apply {
        addElement("w", false)
        addElement("h", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): BannerSpec = decoder.beginStructure(descriptor).run {
        // Bit 1 marks w and bit 2 marks h, so input that has only w ends with seen = 1.
        var seen = 0
        // These zeros stay only when the element is absent, and the seen mask records that it was
        // absent.
        var w = 0
        var h = 0
        var complete = true
        while (complete) {
            when (val elemIdx = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> complete = false
                0 -> {
                    w = decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    h = decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(elemIdx)
            }
        }
        // Closes the structure once DECODE_DONE is read, before the result is built.
        endStructure(descriptor)
        BannerSpec(seen, w, h)
    }

    /**
     * Neither element has a default, so both are always written.
     */
    override fun serialize(encoder: Encoder, value: BannerSpec) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.w)
        output.encodeIntElement(descriptor, 1, value.h)
        output.endStructure(descriptor)
    }
}
