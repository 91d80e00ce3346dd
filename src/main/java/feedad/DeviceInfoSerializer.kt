/*
 * Maps DeviceInfo to and from a structure of seven required string fields in fixed order.
 * deserialize accepts the elements in whatever order the decoder yields them. It records which
 * ones arrived in a bitmask and passes that mask with the values to the DeviceInfo constructor.
 * serialize writes all seven in index order. Descriptor, decode and encode must agree on the same
 * indices 0 to 6.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DeviceInfoSerializer : GeneratedSerializer<DeviceInfo> {
  /**
   * Element order here defines the indices used in decode and encode. Every element is marked
   * non-optional.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.DeviceInfo", this, 7).apply {
        addElement("adid", false)
        addElement("ua", false)
        addElement("ip", false)
        addElement("os", false)
        addElement("osv", false)
        addElement("model", false)
        addElement("connection", false)
      }

  /**
   * One String serializer per element, in descriptor order.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    return arrayOf(
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer,
    )
  }

  override fun deserialize(decoder: Decoder): DeviceInfo {
    val composite = decoder.beginStructure(descriptor)
    // Bit n set means element n was decoded, from 1 for adid up to 0x40 for connection. All seven
    // give 0x7F. A payload without ip leaves 4 clear and gives 0x7B.
    var seen = 0
    var adid: String? = null
    var ua: String? = null
    var ip: String? = null
    var os: String? = null
    var osv: String? = null
    var model: String? = null
    var connection: String? = null
    var decoding = true
    // Loops until DECODE_DONE. A repeated key overwrites the earlier value and sets the same bit
    // again.
    while (decoding) {
      // Any index outside 0..6 throws UnknownFieldException.
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> decoding = false
        0 -> {
          adid = composite.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          ua = composite.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          ip = composite.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          os = composite.decodeStringElement(descriptor, 3)
          seen = seen or 8
        }
        4 -> {
          osv = composite.decodeStringElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          model = composite.decodeStringElement(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          connection = composite.decodeStringElement(descriptor, 6)
          seen = seen or 0x40
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Fields that never arrived are still null here. The constructor gets them together with the
    // mask.
    return DeviceInfo(adid, seen, ua, ip, os, osv, model, connection)
  }

  /**
   * Every field is written, so the output always has all seven keys in index order.
   */
  override fun serialize(encoder: Encoder, value: DeviceInfo) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.adid)
    composite.encodeStringElement(descriptor, 1, value.ua)
    composite.encodeStringElement(descriptor, 2, value.ip)
    composite.encodeStringElement(descriptor, 3, value.os)
    composite.encodeStringElement(descriptor, 4, value.osv)
    composite.encodeStringElement(descriptor, 5, value.model)
    composite.encodeStringElement(descriptor, 6, value.connection)
    composite.endStructure(descriptor)
  }
}
