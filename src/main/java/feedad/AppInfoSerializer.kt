/*
 * Hand-written kotlinx.serialization serializer for AppInfo with four elements: bundle and ver are
 * required, while sdk_ver and content are optional and nullable. Decoding loops over element
 * indices until DECODE_DONE and records each element read as a bit in a mask. AppInfo's
 * constructor uses that mask to detect missing required elements. Encoding always writes the two
 * required strings, and writes the optional ones only when non-null or when the format asks for
 * defaults. The suppressed visibility warnings let the file use the library's internal
 * GeneratedSerializer and descriptor classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object AppInfoSerializer : GeneratedSerializer<AppInfo> {
    /**
     * The element count 4 must match the four addElement calls below. The serial name given here
     * is what formats see, not the Kotlin package of this object.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.AppInfo", this, 4)

    /**
     * The order of these calls fixes the indices 0 to 3 used in deserialize and serialize. The
     * second argument marks sdk_ver and content as optional, so input may omit them.
     */
    init {
        descriptor.addElement("bundle", false)
        descriptor.addElement("ver", false)
        descriptor.addElement("sdk_ver", true)
        descriptor.addElement("content", true)
    }

    /**
     * The array order follows the element indices. The nullable wrappers let sdk_ver and content
     * decode to null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, ContentSerializer.nullable)

    override fun deserialize(decoder: Decoder): AppInfo {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit i is set when element i was read: bundle 1, ver 2, sdk_ver 4, content 8. For
        // example, input holding only bundle and ver leaves seen at 3.
        var seen = 0
        var bundle: String? = null
        var version: String? = null
        var sdkVersion: String? = null
        var content: Content? = null
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    bundle = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    version = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    sdkVersion = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), sdkVersion)
                    seen = seen or 4
                }
                3 -> {
                    content = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, ContentSerializer, content)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after DECODE_DONE. Any index outside 0 to 3 has already thrown
        // UnknownFieldException.
        compositeDecoder.endStructure(descriptor)
        // The seen mask lets AppInfo report missing required fields
        return AppInfo(seen, bundle, version, sdkVersion, content)
    }

    override fun serialize(encoder: Encoder, value: AppInfo) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.bundle)
        compositeEncoder.encodeStringElement(descriptor, 1, value.ver)
        // With a format that does not encode defaults, a null sdk_ver is left out entirely rather
        // than written as null. The content check below works the same way.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.sdk_ver != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.sdk_ver)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.content != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, ContentSerializer, value.content)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * AppInfo has no type parameters, so this array is always empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
