package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * bundle and ver must be present when decoding; sdk_ver and content default to null.
 */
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
    override fun toString(): String {
        return "AppInfo(bundle=$bundle, ver=$ver, sdk_ver=${sdk_ver}, content=${content})"
    }
}
