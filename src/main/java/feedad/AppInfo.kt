/*
 * Holds an app's bundle and version, both required, and an optional SDK version and content,
 * serialized under the snake_case keys. A second constructor takes a bitmask of the fields it
 * found and throws when either required field is missing. For example, seen = 1 means only bundle
 * was found, and 1 and 3 is 1, not 3, so it throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class AppInfo(
    @SerialName("bundle")
    val bundle: String,

    @SerialName("ver")
    val ver: String,

    @SerialName("sdk_ver")
    val sdk_ver: String? = null,

    @SerialName("content")
    val content: Content? = null
) {
    /**
     * Used by AppInfoSerializer: seen has bit 1 for bundle and 2 for ver, and a missing one throws.
     */
    internal constructor(seen: Int, bundle: String?, ver: String?, sdk_ver: String?, content: Content?) : this(
        bundle.also { if (3 != (seen and 3)) throwMissingFieldException(seen, 3, AppInfoSerializer.descriptor) }!!,
        ver!!,
        sdk_ver,
        content,
    )

    override fun toString(): String {
        return "AppInfo(bundle=$bundle, ver=$ver, sdk_ver=${sdk_ver}, content=${content})"
    }
}
