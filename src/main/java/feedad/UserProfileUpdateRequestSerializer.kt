/*
 * Converts UserProfileUpdateRequest to and from formats such as JSON through
 * kotlinx.serialization, using three indexed elements: adid, ad_object and user. The descriptor,
 * childSerializers, deserialize and serialize all refer to these fields in the same index order.
 * Decoding reads each element in whatever order it arrives and passes a seen-bits mask to the
 * constructor. Encoding always writes all three elements in order.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectSerializer

public object UserProfileUpdateRequestSerializer : GeneratedSerializer<UserProfileUpdateRequest> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.UserProfileUpdateRequest",
      this, 3).apply {
    // All three elements are required, and none has a default.
    addElement("adid", false)
    addElement("ad_object", false)
    addElement("user", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      JsonObjectSerializer,
      UserSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): UserProfileUpdateRequest {
    // Element i sets bit 1 shl i: adid is 1, ad_object is 2 and user is 4. Complete input yields
    // 7, and input missing user yields 3.
    var bitMask = 0
    var adid: String? = null
    var adObject: JsonObject? = null
    var user: User? = null
    val input = decoder.beginStructure(descriptor)
    loop@while (true) {
      // An index beyond 2 throws UnknownFieldException instead of being skipped.
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          adid = input.decodeStringElement(descriptor, 0)
          bitMask = bitMask or 1
        }
        1 -> {
          adObject = input.decodeSerializableElement(descriptor, 1, JsonObjectSerializer, adObject)
          bitMask = bitMask or 2
        }
        2 -> {
          user = input.decodeNullableSerializableElement(descriptor, 2, UserSerializer, user)
          bitMask = bitMask or 4
        }
        else -> throw UnknownFieldException(i)
      }
    }
    input.endStructure(descriptor)
    // The seen-fields mask lets the constructor report missing fields.
    return UserProfileUpdateRequest(
      bitMask,
      adid,
      adObject,
      user
    )
  }

  override fun serialize(encoder: Encoder, value: UserProfileUpdateRequest) {
    val output = encoder.beginStructure(descriptor)
    // Every element is written even when user is null, because user goes through the nullable
    // encoder path.
    output.encodeStringElement(descriptor, 0, value.adid)
    output.encodeSerializableElement(descriptor, 1, JsonObjectSerializer, value.adObject)
    output.encodeNullableSerializableElement(descriptor, 2, UserSerializer, value.user)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()}
