@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject

/**
 * Body of user_profile/update, written by UserProfileUpdateRequestSerializer. user may be null but
 * is always sent.
 */
data class UserProfileUpdateRequest(
    val adid: String,
    val adObject: JsonObject,
    val user: User?,
) {
    /**
     * Used by the serializer: seen has bit i set for each element i read, and any absent one
     * throws.
     */
    internal constructor(seen: Int, adid: String?, adObject: JsonObject?, user: User?) : this(
        adid.also { if (7 != (seen and 7)) throwMissingFieldException(seen, 7, UserProfileUpdateRequestSerializer.descriptor) }!!,
        adObject!!,
        user,
    )
}
