package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is optional; missing JSON keys decode as null.
 */
@Serializable
internal data class Content(
    @SerialName("series_name") val seriesName: String? = null,
    @SerialName("episode_number") val episodeNumber: Int? = null,
    val url: String? = null
)
