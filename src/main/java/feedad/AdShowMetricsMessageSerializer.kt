/*
 * Converts AdShowMetricsMessage to and from a structured format by hand, using eleven elements.
 * Each element's index ties together the descriptor, childSerializers, the decode branches and the
 * encode calls, so all four must stay in step. deserialize takes elements in whatever order the
 * decoder gives them, stores each in a local and sets one bit per index in a seen mask, then
 * checks that mask before building the message. serialize writes every element in index order
 * except type, which it skips when type equals its default and the format does not ask for
 * defaults. The ad object is carried as an untyped JsonElement, so its shape is not checked here.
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
import kotlinx.serialization.json.JsonElement

@Suppress("ConstructorParameterNaming")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object AdShowMetricsMessageSerializer : GeneratedSerializer<AdShowMetricsMessage> {
  /**
   * The order of the addElement calls fixes the indices 0 to 10 used in the rest of this object.
   * The boolean marks an element optional, and only type (index 0) is optional, so its bit is the
   * only one left out of the required mask.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor(
        "ai.evmeto.android.sdk.Internal.EvmetoLoggerToBiddingServer.AdShowMetricsMessage",
        AdShowMetricsMessageSerializer,
        11,
      )
      .apply {
        addElement("type", true)
        addElement("timestamp", false)
        addElement("ad_response_arrived_latency", false)
        addElement("ad_creative_render_latency", false)
        addElement("ad_render_e2e_latency", false)
        addElement("ad_unit_id", false)
        addElement("device", false)
        addElement("app", false)
        addElement("ad_object", false)
        addElement("user", false)
        addElement("content", false)
      }

  /**
   * Returns one serializer per index, in descriptor order. The nullable wrappers on user and
   * content let those elements hold null while their keys are still required.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer(),
      Long.serializer(),
      Double.serializer(),
      Double.serializer(),
      Double.serializer(),
      String.serializer(),
      DeviceInfoSerializer,
      AppInfoSerializer,
      JsonElement.serializer(),
      UserSerializer.nullable,
      ContentSerializer.nullable,
    )

  override fun deserialize(decoder: Decoder): AdShowMetricsMessage {
    val dec = decoder.beginStructure(descriptor)
    var idx: Int
    // Bit n of seen is set when element n is read, so a message carrying all eleven keys ends with
    // seen equal to 0x7FF.
    var seen = 0
    var type: String? = null
    // Primitive locals start at zero only as placeholders; the mask check below rejects any input
    // that never supplied them.
    var timestamp = 0L
    var adResponseArrivedLatency = 0.0
    var adCreativeRenderLatency = 0.0
    var adRenderE2eLatency = 0.0
    var adUnitId: String? = null
    var device: DeviceInfo? = null
    var app: AppInfo? = null
    var adObject: JsonElement? = null
    var user: User? = null
    var content: Content? = null
    loop@ while (true) {
      // Elements arrive in input order, not index order. If a key is repeated, its branch runs
      // again and the later primitive value replaces the earlier one.
      idx = dec.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          type = dec.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          timestamp = dec.decodeLongElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          adResponseArrivedLatency = dec.decodeDoubleElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          adCreativeRenderLatency = dec.decodeDoubleElement(descriptor, 3)
          seen = seen or 0x8
        }
        4 -> {
          adRenderE2eLatency = dec.decodeDoubleElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          adUnitId = dec.decodeStringElement(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          // The value held so far is passed as the previous value for the decoder; on the first
          // read it is null.
          device = dec.decodeSerializableElement(descriptor, 6, DeviceInfoSerializer, device)
          seen = seen or 0x40
        }
        7 -> {
          app = dec.decodeSerializableElement(descriptor, 7, AppInfoSerializer, app)
          seen = seen or 0x80
        }
        8 -> {
          adObject = dec.decodeSerializableElement(descriptor, 8, JsonElement.serializer(), adObject)
          seen = seen or 0x100
        }
        9 -> {
          // An explicit null for user still sets bit 0x200, so a null value satisfies the required
          // check while an absent key does not.
          user = dec.decodeNullableSerializableElement(descriptor, 9, UserSerializer, user)
          seen = seen or 0x200
        }
        10 -> {
          content = dec.decodeNullableSerializableElement(descriptor, 10, ContentSerializer, content)
          seen = seen or 0x400
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    dec.endStructure(descriptor)
    // Every element except type has no default and must be present
    if ((seen and 0x7FE) != 0x7FE) {
      // Example: input without timestamp gives seen 0x7FD. Since 0x7FD and 0x7FE is 0x7FC, the
      // check fails and the exception names the elements whose bits are in 0x7FE but not in seen.
      throwMissingFieldException(seen, 0x7FE, descriptor)
    }
    // The assertions on adUnitId, device, app and adObject hold once the mask check passes,
    // because each of those bits is set only after a non-null value was decoded.
    return AdShowMetricsMessage(
      // type defaults to "AdShowMetrics" when absent
      type ?: "AdShowMetrics",
      timestamp,
      adResponseArrivedLatency,
      adCreativeRenderLatency,
      adRenderE2eLatency,
      adUnitId!!,
      device!!,
      app!!,
      adObject!!,
      user,
      content,
    )
  }

  override fun serialize(encoder: Encoder, value: AdShowMetricsMessage) {
    val dec = encoder.beginStructure(descriptor)
    // A type equal to "AdShowMetrics" is omitted when defaults are off and is restored by the
    // fallback in deserialize.
    if (dec.shouldEncodeElementDefault(descriptor, 0) || value.type != "AdShowMetrics") {
      dec.encodeStringElement(descriptor, 0, value.type)
    }
    dec.encodeLongElement(descriptor, 1, value.timestamp)
    dec.encodeDoubleElement(descriptor, 2, value.ad_response_arrived_latency)
    dec.encodeDoubleElement(descriptor, 3, value.ad_creative_render_latency)
    dec.encodeDoubleElement(descriptor, 4, value.ad_render_e2e_latency)
    dec.encodeStringElement(descriptor, 5, value.ad_unit_id)
    dec.encodeSerializableElement(descriptor, 6, DeviceInfoSerializer, value.device)
    dec.encodeSerializableElement(descriptor, 7, AppInfoSerializer, value.app)
    dec.encodeSerializableElement(descriptor, 8, JsonElement.serializer(), value.ad_object)
    // user and content are always written, as null when empty, because deserialize requires both
    // keys.
    dec.encodeNullableSerializableElement(descriptor, 9, UserSerializer, value.user)
    dec.encodeNullableSerializableElement(descriptor, 10, ContentSerializer, value.content)
    dec.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
