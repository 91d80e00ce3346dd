@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject

/**
 * Message sent when a bid response with a usable bid arrives; AdLoadReceivedValidResponseSerializer
 * writes it. Only type has a default; responseId, user and content may be null but are always sent.
 */
data class AdLoadReceivedValidResponseMessage(
    val type: String = "AdLoadReceivedValidResponse",
    val timestamp: Long,
    val bidFloor: Double,
    val responseId: String?,
    val adUnitId: String,
    val device: DeviceInfo,
    val app: AppInfo,
    val adObject: JsonObject,
    val user: User?,
    val content: Content?,
) {
    /**
     * Used by the serializer: seen has bit i set for each element i read. An absent type takes its
     * default; any other absent element throws.
     */
    internal constructor(
        seen: Int, type: String?, timestamp: Long, bidFloor: Double, responseId: String?, adUnitId: String?,
        device: DeviceInfo?, app: AppInfo?, adObject: JsonObject?, user: User?, content: Content?,
    ) : this(
        type.also { if (0x3FE != (seen and 0x3FE)) throwMissingFieldException(seen, 0x3FE, AdLoadReceivedValidResponseSerializer.descriptor) }
            ?: "AdLoadReceivedValidResponse",
        timestamp, bidFloor, responseId, adUnitId!!, device!!, app!!, adObject!!, user, content,
    )
}
