/*
 * Reads and writes FeedAdMarkup through a ten-element descriptor. It holds five required strings
 * for image, title, price and call-to-action, four nullable extras, and material_type, a non-null
 * string that defaults to "image". deserialize collects elements in any input order, marks each
 * read index as a bit in seen, requires the five mandatory bits, and fills material_type with
 * "image" when it is absent. serialize writes the required strings unconditionally and writes each
 * optional element only when it differs from its default or the format asks for defaults, so
 * omitted values decode back to the same defaults. Indices in the descriptor, childSerializers,
 * the decode branches and the encode calls must stay in step.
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
internal object FeedAdMarkupSerializer : GeneratedSerializer<FeedAdMarkup> {
  /**
   * The true flags mark indices 3, 6, 7, 8 and 9 as optional. Their bits sum to 0x3C8, and 0x3FF
   * minus 0x3C8 gives the required mask 0x37.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor(
        "ai.evmeto.android.sdk.Internal.FeedAdMarkup",
        FeedAdMarkupSerializer,
        10,
    )
      .apply {
        addElement("image_url", false)
        addElement("title", false)
        addElement("price", false)
        addElement("original_price", true)
        addElement("cta_text", false)
        addElement("cta_url", false)
        addElement("position_gravity", true)
        addElement("position_offset_y_dp", true)
        addElement("material_url", true)
        addElement("material_type", true)
      }

  /**
   * material_type at index 9 uses a non-nullable serializer even though it is optional, because
   * its default is a string rather than null.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
      String.serializer().nullable,
      String.serializer(),
      String.serializer(),
      String.serializer().nullable,
      Int.serializer().nullable,
      String.serializer().nullable,
      String.serializer(),
    )

  override fun deserialize(decoder: Decoder): FeedAdMarkup {
    val dec = decoder.beginStructure(descriptor)
    var idx: Int
    // Input carrying every key ends with seen equal to 0x3FF, but only the bits in 0x37 decide
    // success.
    var seen = 0
    var imageUrl: String? = null
    var title: String? = null
    var price: String? = null
    var originalPrice: String? = null
    var ctaText: String? = null
    var ctaUrl: String? = null
    var positionGravity: String? = null
    var positionOffsetYDp: Int? = null
    var materialUrl: String? = null
    // materialType stays null when the key is absent, and the constructor call below replaces that
    // null with "image".
    var materialType: String? = null
    loop@ while (true) {
      idx = dec.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          imageUrl = dec.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          title = dec.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          price = dec.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          // Nullable elements are read through decodeNullableSerializableElement so that an
          // explicit null is accepted, and the value held so far is passed as the previous value.
          originalPrice =
            dec.decodeNullableSerializableElement(
              descriptor,
              3,
              String.serializer(),
              originalPrice,
            )
          seen = seen or 0x8
        }
        4 -> {
          ctaText = dec.decodeStringElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          ctaUrl = dec.decodeStringElement(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          positionGravity =
            dec.decodeNullableSerializableElement(
              descriptor,
              6,
              String.serializer(),
              positionGravity,
            )
          seen = seen or 0x40
        }
        7 -> {
          positionOffsetYDp =
            dec.decodeNullableSerializableElement(
              descriptor,
              7,
              Int.serializer(),
              positionOffsetYDp,
            )
          seen = seen or 0x80
        }
        8 -> {
          materialUrl =
            dec.decodeNullableSerializableElement(
              descriptor,
              8,
              String.serializer(),
              materialUrl,
            )
          seen = seen or 0x100
        }
        9 -> {
          // material_type is read as a plain string, without the null branch that indices 3, 6, 7
          // and 8 have.
          materialType = dec.decodeStringElement(descriptor, 9)
          seen = seen or 0x200
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    dec.endStructure(descriptor)
    // image_url, title, price, cta_text and cta_url have no default and must be present
    if ((seen and 0x37) != 0x37) {
      // Example: input without cta_url leaves bit 0x20 clear, so seen and 0x37 is at most 0x17 and
      // the exception lists cta_url among the missing elements.
      throwMissingFieldException(seen, 0x37, descriptor)
    }
    // The arguments are positional and must follow the FeedAdMarkup constructor order. The five
    // assertions hold because each of their bits is set only after a string was decoded.
    return FeedAdMarkup(
      imageUrl!!,
      title!!,
      price!!,
      originalPrice,
      ctaText!!,
      ctaUrl!!,
      positionGravity,
      positionOffsetYDp,
      materialUrl,
      // material_type defaults to "image" when absent
      materialType ?: "image",
    )
  }

  override fun serialize(encoder: Encoder, value: FeedAdMarkup) {
    val dec = encoder.beginStructure(descriptor)
    // The five required strings are always written because deserialize rejects input lacking any
    // of them.
    dec.encodeStringElement(descriptor, 0, value.image_url)
    dec.encodeStringElement(descriptor, 1, value.title)
    dec.encodeStringElement(descriptor, 2, value.price)
    // Each nullable extra is skipped when null unless the format asks for defaults, which matches
    // its null default on decode.
    if (dec.shouldEncodeElementDefault(descriptor, 3) || value.original_price != null) {
      dec.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.original_price)
    }
    dec.encodeStringElement(descriptor, 4, value.cta_text)
    dec.encodeStringElement(descriptor, 5, value.cta_url)
    if (dec.shouldEncodeElementDefault(descriptor, 6) || value.position_gravity != null) {
      dec.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.position_gravity)
    }
    if (dec.shouldEncodeElementDefault(descriptor, 7) || value.position_offset_y_dp != null) {
      dec.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.position_offset_y_dp)
    }
    if (dec.shouldEncodeElementDefault(descriptor, 8) || value.material_url != null) {
      dec.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.material_url)
    }
    // This compares against "image" rather than null. A material_type of "image" is omitted when
    // defaults are off and restored by the fallback in deserialize, while any other value is
    // always written.
    if (dec.shouldEncodeElementDefault(descriptor, 9) || value.material_type != "image") {
      dec.encodeStringElement(descriptor, 9, value.material_type)
    }
    dec.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
