/*
 * Converts AdLoadReceivedValidResponseMessage to and from formats such as JSON through
 * kotlinx.serialization, field by field. The descriptor fixes ten element names and their index
 * order. childSerializers gives one serializer per index, and deserialize and serialize address
 * elements by those same indices. Decoding records each element it sees as one bit of a mask and
 * passes that mask, with the values, to the message constructor. Encoding writes the elements in
 * index order and leaves out "type" when it holds "AdLoadReceivedValidResponse".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectSerializer

public object AdLoadReceivedValidResponseSerializer : GeneratedSerializer<AdLoadReceivedValidResponseMessage> {
  /**
   * Element order is the index contract: index i here, in childSerializers and in both methods
   * must name the same field, so reordering one place alone misroutes values.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.EvmetoLoggerToBiddingServer.AdLoadReceivedValidResponseMessage",
      this, 10).apply {
    // Only "type" is marked optional; the other nine elements are required.
    addElement("type", true)
    addElement("timestamp", false)
    addElement("bid_floor", false)
    addElement("response_id", false)
    addElement("ad_unit_id", false)
    addElement("device", false)
    addElement("app", false)
    addElement("ad_object", false)
    addElement("user", false)
    addElement("content", false)
  }

  /**
   * The nullable wrappers mark the three fields that may hold null: response_id, user and content.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      LongSerializer,
      DoubleSerializer,
      StringSerializer.nullable,
      StringSerializer,
      DeviceInfoSerializer,
      AppInfoSerializer,
      JsonObjectSerializer,
      UserSerializer.nullable,
      ContentSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): AdLoadReceivedValidResponseMessage {
    // Element i sets bit 1 shl i once read, so input with every field except type ends with mask
    // 2+4+…+512 = 1022, leaving bit 0 clear.
    var bitMask = 0
    var `type`: String? = null
    var timestamp: Long = 0L
    var bidFloor: Double = 0.0
    var responseId: String? = null
    var adUnitId: String? = null
    var device: DeviceInfo? = null
    var app: AppInfo? = null
    var adObject: JsonObject? = null
    var user: User? = null
    var content: Content? = null
    val input = decoder.beginStructure(descriptor)
    loop@while (true) {
      // Elements may arrive in any order; the loop runs until DECODE_DONE, and an index outside
      // 0..9 throws UnknownFieldException.
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          `type` = input.decodeStringElement(descriptor, 0)
          bitMask = bitMask or 1
        }
        1 -> {
          timestamp = input.decodeLongElement(descriptor, 1)
          bitMask = bitMask or 2
        }
        2 -> {
          bidFloor = input.decodeDoubleElement(descriptor, 2)
          bitMask = bitMask or 4
        }
        3 -> {
          // An explicit null still sets bit 8, so the constructor can tell a present null from an
          // absent field.
          responseId = input.decodeNullableSerializableElement(descriptor, 3,
              StringSerializer, responseId)
          bitMask = bitMask or 8
        }
        4 -> {
          adUnitId = input.decodeStringElement(descriptor, 4)
          bitMask = bitMask or 16
        }
        5 -> {
          device = input.decodeSerializableElement(descriptor, 5, DeviceInfoSerializer, device)
          bitMask = bitMask or 32
        }
        6 -> {
          app = input.decodeSerializableElement(descriptor, 6, AppInfoSerializer, app)
          bitMask = bitMask or 64
        }
        7 -> {
          adObject = input.decodeSerializableElement(descriptor, 7, JsonObjectSerializer, adObject)
          bitMask = bitMask or 128
        }
        8 -> {
          user = input.decodeNullableSerializableElement(descriptor, 8, UserSerializer, user)
          bitMask = bitMask or 256
        }
        9 -> {
          content = input.decodeNullableSerializableElement(descriptor, 9, ContentSerializer,
              content)
          bitMask = bitMask or 512
        }
        else -> throw UnknownFieldException(i)
      }
    }
    input.endStructure(descriptor)
    // The seen-fields mask lets the constructor apply defaults and report missing fields.
    return AdLoadReceivedValidResponseMessage(
      bitMask,
      `type`,
      timestamp,
      bidFloor,
      responseId,
      adUnitId,
      device,
      app,
      adObject,
      user,
      content
    )
  }

  override fun serialize(encoder: Encoder, value: AdLoadReceivedValidResponseMessage) {
    val output = encoder.beginStructure(descriptor)
    // "type" is written only if the encoder asks for defaults or the value differs from
    // "AdLoadReceivedValidResponse", so a message holding that text omits the key.
    if (output.shouldEncodeElementDefault(descriptor, 0) ||
        value.`type` != "AdLoadReceivedValidResponse") {
      output.encodeStringElement(descriptor, 0, value.`type`)
    }
    // The other nine elements are always written in index order; the three nullable ones use the
    // nullable encoder path, so null values are accepted.
    output.encodeLongElement(descriptor, 1, value.timestamp)
    output.encodeDoubleElement(descriptor, 2, value.bidFloor)
    output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.responseId)
    output.encodeStringElement(descriptor, 4, value.adUnitId)
    output.encodeSerializableElement(descriptor, 5, DeviceInfoSerializer, value.device)
    output.encodeSerializableElement(descriptor, 6, AppInfoSerializer, value.app)
    output.encodeSerializableElement(descriptor, 7, JsonObjectSerializer, value.adObject)
    output.encodeNullableSerializableElement(descriptor, 8, UserSerializer, value.user)
    output.encodeNullableSerializableElement(descriptor, 9, ContentSerializer, value.content)
    output.endStructure(descriptor)
  }

  /**
   * The message type takes no type parameters, so no argument serializers are returned.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()}
