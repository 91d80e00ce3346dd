/*
 * Converts a BidRequest to and from any kotlinx.serialization format as a five-element structure:
 * id, app, device, imp and an optional user. The descriptor fixes element names and indexes, and
 * childSerializers lists the element serializers in that same index order. deserialize and
 * serialize address elements by those indexes, so all three must change together. Every place that
 * needs the imp serializer takes it from slot 3 of BidRequest.serializers, while the other
 * elements use fixed serializer objects.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BidRequestSerializer : GeneratedSerializer<BidRequest> {
    /**
     * The serial name is this fixed string, not this file's package, and formats that record or
     * match type names see it. The count 5 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ai.evmeto.android.sdk.Internal.BidRequest",
        this,
        5,
    ).apply {
        // An element's index is its call order, so id is 0 and user is 4. Only user is optional,
        // and the mask check in deserialize enforces the other four.
        addElement("id", isOptional = false)
        addElement("app", isOptional = false)
        addElement("device", isOptional = false)
        addElement("imp", isOptional = false)
        addElement("user", isOptional = true)
    }

    /**
     * Element serializers in descriptor index order; user is wrapped as nullable because its value
     * may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = BidRequest.serializers
        return arrayOf(
            StringSerializer,
            AppInfoSerializer,
            DeviceInfoSerializer,
            serializers[3]!!.value as KSerializer<*>,
            UserSerializer.nullable,
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them and records each index i as bit 1
     * shl i in seenMask. The BidRequest is built only after the input ends.
     */
    override fun deserialize(decoder: Decoder): BidRequest {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val serializers = BidRequest.serializers
        var id: String? = null
        var app: Any? = null
        var device: Any? = null
        var impressions: Any? = null
        var user: Any? = null
        var readingFields = true
        var seenMask = 0
        while (readingFields) {
            // DECODE_DONE ends the loop, and any index above 4 is rejected with
            // UnknownFieldException.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readingFields = false
                0 -> {
                    id = composite.decodeStringElement(serialDesc, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    // The value decoded so far is passed back as previousValue, so a repeated key
                    // is read with the earlier value available to the decoder.
                    app = composite.decodeSerializableElement(serialDesc, 1, AppInfoSerializer, app)
                    seenMask = seenMask or 2
                }
                2 -> {
                    device = composite.decodeSerializableElement(serialDesc, 2, DeviceInfoSerializer, device)
                    seenMask = seenMask or 4
                }
                3 -> {
                    impressions = composite.decodeSerializableElement(serialDesc, 3, serializers[3]!!.value as DeserializationStrategy<List<Impression>>, impressions)
                    seenMask = seenMask or 8
                }
                4 -> {
                    // user is read through the nullable path, so an explicit null in the input
                    // sets bit 16 and leaves user null.
                    user = composite.decodeNullableSerializableElement(serialDesc, 4, UserSerializer, user)
                    seenMask = seenMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // "id", "app", "device" and "imp" are required
        if (15 != (seenMask and 15)) {
            // Example: input missing device gives seenMask 1 or 2 or 8 = 11, and 11 and 15 = 11,
            // so this throws for the unset required bit instead of building a partial request.
            throwMissingFieldException(seenMask, 15, serialDesc)
        }
        // The casts hold once the mask check passes, because each variable is assigned only by its
        // own serializer; user stays null when it is absent.
        return BidRequest(
            id!!,
            app as AppInfo,
            device as DeviceInfo,
            impressions as List<Impression>,
            user as User?,
        )
    }

    /**
     * Writes elements in index order, and id, app, device and imp are always written.
     */
    override fun serialize(encoder: Encoder, value: BidRequest) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeStringElement(serialDesc, 0, value.id)
        composite.encodeSerializableElement(serialDesc, 1, AppInfoSerializer, value.app)
        composite.encodeSerializableElement(serialDesc, 2, DeviceInfoSerializer, value.device)
        composite.encodeSerializableElement(serialDesc, 3, BidRequest.serializers[3]!!.value as SerializationStrategy<List<Impression>>, value.imp)
        // A null user is skipped unless the encoder asks for default values (with Json, the
        // encodeDefaults setting), so an absent user and a null user read back the same.
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.user != null) {
            composite.encodeNullableSerializableElement(serialDesc, 4, UserSerializer, value.user)
        }
        composite.endStructure(serialDesc)
    }

    /**
     * BidRequest has no type parameters, so there are no type-argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
