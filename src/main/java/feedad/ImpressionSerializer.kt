/*
 * Converts an Impression to and from a structure of eight elements, in which only id is required
 * and the other seven are nullable and may be omitted. The descriptor fixes names and indexes, and
 * childSerializers lists serializers in the same order. deserialize and serialize both address
 * elements by those indexes. The ad_type serializer comes from slot 7 of Impression.serializers,
 * which forces its lazy value on first use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ImpressionSerializer : GeneratedSerializer<Impression> {
    /**
     * The 8 must match the eight addElement calls, and the serial name is this fixed string rather
     * than the file's package.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ai.evmeto.android.sdk.Internal.Impression",
        this,
        8,
    ).apply {
        // id is non-optional here even though the class defaults it to "1", so decoding still
        // needs an explicit id.
        addElement("id", isOptional = false)
        addElement("tagid", isOptional = true)
        addElement("interstitial", isOptional = true)
        addElement("rewarded", isOptional = true)
        addElement("banner", isOptional = true)
        addElement("feed", isOptional = true)
        addElement("bidfloor", isOptional = true)
        addElement("ad_type", isOptional = true)
    }

    /**
     * Every element after id is wrapped as nullable to match the nullable properties. The cast on
     * slot 7 assumes the table entry yields a serializer for AdType.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = Impression.serializers
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            InterstitialSerializer.nullable,
            RewardedSerializer.nullable,
            BannerSerializer.nullable,
            FeedSerializer.nullable,
            DoubleSerializer.nullable,
            (serializers[7]!!.value as KSerializer<AdType>).nullable,
        )
    }

    /**
     * Reads elements in the decoder's order and sets bit 1 shl index in seenMask for each. Any
     * optional element that never appears stays null.
     */
    override fun deserialize(decoder: Decoder): Impression {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val serializers = Impression.serializers
        var id: String? = null
        var tagid: Any? = null
        var interstitial: Any? = null
        var rewarded: Any? = null
        var banner: Any? = null
        var feed: Any? = null
        var bidfloor: Any? = null
        // adType is typed as AdType? because its strategy is already cast to that type, so
        // building the result needs no cast for it.
        var adType: AdType? = null
        var readingFields = true
        var seenMask = 0
        while (readingFields) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readingFields = false
                0 -> {
                    id = composite.decodeStringElement(serialDesc, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    // Each optional element is decoded through the nullable path, so an explicit
                    // null in the input is accepted and leaves the property null. The earlier
                    // value is passed as previousValue.
                    tagid = composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, tagid)
                    seenMask = seenMask or 2
                }
                2 -> {
                    interstitial = composite.decodeNullableSerializableElement(serialDesc, 2, InterstitialSerializer, interstitial)
                    seenMask = seenMask or 4
                }
                3 -> {
                    rewarded = composite.decodeNullableSerializableElement(serialDesc, 3, RewardedSerializer, rewarded)
                    seenMask = seenMask or 8
                }
                4 -> {
                    banner = composite.decodeNullableSerializableElement(serialDesc, 4, BannerSerializer, banner)
                    seenMask = seenMask or 16
                }
                5 -> {
                    feed = composite.decodeNullableSerializableElement(serialDesc, 5, FeedSerializer, feed)
                    seenMask = seenMask or 32
                }
                6 -> {
                    bidfloor = composite.decodeNullableSerializableElement(serialDesc, 6, DoubleSerializer, bidfloor)
                    seenMask = seenMask or 64
                }
                7 -> {
                    // Slot 7 of Impression.serializers is read for each ad_type element; the lazy
                    // value is computed once and then reused.
                    adType = composite.decodeNullableSerializableElement(serialDesc, 7, serializers[7]!!.value as DeserializationStrategy<AdType?>, adType)
                    seenMask = seenMask or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // "id" is the only required element
        if (1 != (seenMask and 1)) {
            // Example: {"bidfloor":0.5} alone gives seenMask 64, and 64 and 1 = 0, so this throws.
            // Adding "id" makes the mask 65, and decoding proceeds.
            throwMissingFieldException(seenMask, 1, serialDesc)
        }
        // The mask check above ensures id was set before the !! runs.
        return Impression(
            id!!,
            tagid as String?,
            interstitial as InterstitialSpec?,
            rewarded as Rewarded?,
            banner as BannerSpec?,
            feed as Feed?,
            bidfloor as Double?,
            adType,
        )
    }

    /**
     * id is always written. Each optional element is written only when it is non-null or the
     * encoder asks for defaults, so a null property normally leaves no key in the output.
     */
    override fun serialize(encoder: Encoder, value: Impression) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeStringElement(serialDesc, 0, value.id)
        if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.tagid != null) {
            composite.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.tagid)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.interstitial != null) {
            composite.encodeNullableSerializableElement(serialDesc, 2, InterstitialSerializer, value.interstitial)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.rewarded != null) {
            composite.encodeNullableSerializableElement(serialDesc, 3, RewardedSerializer, value.rewarded)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.banner != null) {
            composite.encodeNullableSerializableElement(serialDesc, 4, BannerSerializer, value.banner)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.feed != null) {
            composite.encodeNullableSerializableElement(serialDesc, 5, FeedSerializer, value.feed)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.bidfloor != null) {
            composite.encodeNullableSerializableElement(serialDesc, 6, DoubleSerializer, value.bidfloor)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.ad_type != null) {
            // Uses the same slot 7 entry as deserialize and childSerializers, so changing the
            // ad_type serializer there affects all three.
            composite.encodeNullableSerializableElement(serialDesc, 7, Impression.serializers[7]!!.value as SerializationStrategy<AdType>, value.ad_type)
        }
        composite.endStructure(serialDesc)
    }

    /**
     * Impression has no type parameters, so this list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
