/*
 * Converts User to and from a structure of four nullable elements: two strings, a boolean and an
 * integer. Decoding starts every field at null, fills in each element the decoder reports, and
 * builds User from the result. Encoding writes an element only when it is non-null or when the
 * encoder asks for defaults, so under Json's default settings null fields are left out.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [User]; every element is optional and nullable.
 */
internal object UserSerializer : GeneratedSerializer<User> {
    /**
     * The element order sets indices 0 to 3, which deserialize, serialize and childSerializers all
     * rely on. True marks each element as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ai.evmeto.android.sdk.Internal.User", this, 4).apply {
        addElement("user_id", true)
        addElement("hashed_email", true)
        addElement("is_paid_user", true)
        addElement("age", true)
    }

    /**
     * In index order: user_id and hashed_email are strings, is_paid_user is a boolean, and age is
     * an integer, all nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, StringSerializer.nullable, BooleanSerializer.nullable, IntSerializer.nullable)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * An index outside 0 to 3 throws UnknownFieldException. An empty structure yields a User with
     * all fields null.
     */
    override fun deserialize(decoder: Decoder): User = decoder.beginStructure(descriptor).run {
        var userId: String? = null
        var hashedEmail: String? = null
        var isPaidUser: Boolean? = null
        var age: Int? = null
        var complete = true
        while (complete) {
            when (val elemIdx = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> complete = false
                0 -> {
                    // The current value is passed as the previous value. It is null unless this
                    // key was already read.
                    userId = decodeNullableSerializableElement(descriptor, 0, StringSerializer, userId)
                }
                1 -> {
                    hashedEmail = decodeNullableSerializableElement(descriptor, 1, StringSerializer, hashedEmail)
                }
                2 -> {
                    isPaidUser = decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, isPaidUser)
                }
                3 -> {
                    age = decodeNullableSerializableElement(descriptor, 3, IntSerializer, age)
                }
                else -> throw UnknownFieldException(elemIdx)
            }
        }
        endStructure(descriptor)
        // Arguments are positional: user_id, hashed_email, is_paid_user, age.
        User(userId, hashedEmail, isPaidUser, age)
    }

    override fun serialize(encoder: Encoder, value: User) {
        val output = encoder.beginStructure(descriptor)
        // Example: a User with only age = 30, encoded without defaults, writes only age.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.user_id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.user_id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.hashed_email != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.hashed_email)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.is_paid_user != null) {
            output.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.is_paid_user)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.age != null) {
            output.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.age)
        }
        // Closes the structure whichever subset of elements was written.
        output.endStructure(descriptor)
    }
}
