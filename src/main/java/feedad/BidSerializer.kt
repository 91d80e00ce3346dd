/*
 * Reads and writes Bid through a seven-element descriptor in which only impid and price are
 * required and the other five default to null. deserialize collects elements in any order into
 * locals, records each read index as a bit in seen, rejects input lacking impid or price, then
 * calls the Bid constructor positionally. serialize always writes impid and price. It writes each
 * nullable element only when that element is non-null or the format asks for defaults, so a Bid
 * written without defaults reads back with the same nulls. The ext element is delegated to
 * ExtSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feedad

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("ConstructorParameterNaming")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object BidSerializer : GeneratedSerializer<Bid> {
  /**
   * Indices 0, 3, 4, 5 and 6 are optional; their bits sum to 0x79, so the required mask is 0x7F
   * minus 0x79, which is 0x6.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.Bid", BidSerializer, 7).apply {
      addElement("bid_id", true)
      addElement("impid", false)
      addElement("price", false)
      addElement("adm", true)
      addElement("iurl", true)
      addElement("burl", true)
      addElement("ext", true)
    }

  /**
   * Order must match the descriptor indices; only impid and price use non-nullable serializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer().nullable,
      String.serializer(),
      Double.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      ExtSerializer.nullable,
    )

  override fun deserialize(decoder: Decoder): Bid {
    val dec = decoder.beginStructure(descriptor)
    var idx: Int
    // Only bits 1 and 2 of seen are checked below; the other bits are set but do not change the
    // result.
    var seen = 0
    var bidId: String? = null
    var impid: String? = null
    // price starts at 0.0 only as a placeholder; the mask check rejects input that lacks the price
    // key, so this value never reaches a Bid.
    var price = 0.0
    var adm: String? = null
    var iurl: String? = null
    var burl: String? = null
    var ext: Ext? = null
    loop@ while (true) {
      idx = dec.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          bidId = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), bidId)
          seen = seen or 1
        }
        1 -> {
          impid = dec.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          price = dec.decodeDoubleElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          adm = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), adm)
          seen = seen or 0x8
        }
        4 -> {
          iurl = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), iurl)
          seen = seen or 0x10
        }
        5 -> {
          burl = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), burl)
          seen = seen or 0x20
        }
        6 -> {
          ext = dec.decodeNullableSerializableElement(descriptor, 6, ExtSerializer, ext)
          seen = seen or 0x40
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    dec.endStructure(descriptor)
    // impid and price have no default and must be present
    if ((seen and 0x6) != 0x6) {
      // Example: input with impid but no price sets bit 2 but not bit 4, so seen and 0x6 is 0x2
      // and the exception names price as missing.
      throwMissingFieldException(seen, 0x6, descriptor)
    }
    // impid!! holds once bit 2 is set, because decodeStringElement returns a String. The arguments
    // must follow the Bid constructor order.
    return Bid(bidId, impid!!, price, adm, iurl, burl, ext)
  }

  override fun serialize(encoder: Encoder, value: Bid) {
    val dec = encoder.beginStructure(descriptor)
    // A null bid_id is skipped unless the format encodes defaults; a non-null bid_id is always
    // written. Elements 3 to 6 below follow the same rule.
    if (dec.shouldEncodeElementDefault(descriptor, 0) || value.bid_id != null) {
      dec.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.bid_id)
    }
    // impid and price are written unconditionally because deserialize rejects input without them.
    dec.encodeStringElement(descriptor, 1, value.impid)
    dec.encodeDoubleElement(descriptor, 2, value.price)
    if (dec.shouldEncodeElementDefault(descriptor, 3) || value.adm != null) {
      dec.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.adm)
    }
    if (dec.shouldEncodeElementDefault(descriptor, 4) || value.iurl != null) {
      dec.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.iurl)
    }
    if (dec.shouldEncodeElementDefault(descriptor, 5) || value.burl != null) {
      dec.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.burl)
    }
    if (dec.shouldEncodeElementDefault(descriptor, 6) || value.ext != null) {
      dec.encodeNullableSerializableElement(descriptor, 6, ExtSerializer, value.ext)
    }
    dec.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
