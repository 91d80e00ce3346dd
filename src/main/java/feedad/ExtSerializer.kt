/*
 * Converts Ext to and from a structure of five nullable elements, under the same keys as Ext's
 * SerialName annotations. Decoding starts every field at null, fills in each element the decoder
 * reports, and builds Ext from the result, so absent keys stay null. Encoding writes an element
 * only when it is non-null or when the encoder asks for defaults to be written. Under Json's
 * default settings, null fields are therefore left out.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [Ext]; every element is optional and nullable.
 */
internal object ExtSerializer : GeneratedSerializer<Ext> {
    /**
     * The element order sets indices 0 to 4, and these must match the index constants in
     * deserialize and serialize and the order in childSerializers. True marks each element as
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.Ext", this, 5).apply {
        addElement("ai_model", true)
        addElement("score", true)
        addElement("campaign_id", true)
        addElement("advertiser_id", true)
        addElement("ad_group_id", true)
    }

    /**
     * Index 1, score, is a nullable double. All the others are nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, DoubleSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Any index outside 0 to 4 throws UnknownFieldException and aborts decoding.
     */
    override fun deserialize(decoder: Decoder): Ext = decoder.beginStructure(descriptor).run {
        var aiModel: String? = null
        var score: Double? = null
        var campaignId: String? = null
        var advertiserId: String? = null
        var adGroupId: String? = null
        var complete = true
        while (complete) {
            when (val elemIdx = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> complete = false
                0 -> {
                    // The current value is passed as the previous value. It is null unless this
                    // key was already read.
                    aiModel = decodeNullableSerializableElement(descriptor, 0, StringSerializer, aiModel)
                }
                1 -> {
                    score = decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, score)
                }
                2 -> {
                    campaignId = decodeNullableSerializableElement(descriptor, 2, StringSerializer, campaignId)
                }
                3 -> {
                    advertiserId = decodeNullableSerializableElement(descriptor, 3, StringSerializer, advertiserId)
                }
                4 -> {
                    adGroupId = decodeNullableSerializableElement(descriptor, 4, StringSerializer, adGroupId)
                }
                else -> throw UnknownFieldException(elemIdx)
            }
        }
        endStructure(descriptor)
        // Arguments are positional: ai_model, score, campaign_id, advertiser_id, ad_group_id.
        Ext(aiModel, score, campaignId, advertiserId, adGroupId)
    }

    override fun serialize(encoder: Encoder, value: Ext) {
        val output = encoder.beginStructure(descriptor)
        // Example: with only score = 0.5 set and defaults not encoded, only score is written, and
        // the four null strings are skipped.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.ai_model != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.ai_model)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.score != null) {
            output.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer, value.score)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.campaign_id != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.campaign_id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.advertiser_id != null) {
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.advertiser_id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.ad_group_id != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.ad_group_id)
        }
        // Closes the structure after any subset of the five elements has been written.
        output.endStructure(descriptor)
    }
}
