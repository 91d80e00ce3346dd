/*
 * Optional content details (series name, episode number, URL) that serialize with every field
 * defaulting to null.
 */
package feedad

import kotlinx.serialization.Serializable

@Serializable
data class Content(
    val series_name: String? = null,
    val episode_number: Int? = null,
    val url: String? = null,
)
