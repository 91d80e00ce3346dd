/*
 * Serializable descriptor of the content being played, with optional series, episode and URL.
 */
package ai.evmeto.android.sdk

import kotlinx.serialization.Serializable

@Serializable
data class EvmetoContentContext(
    val seriesName: String? = null,
    val episodeNumber: Int? = null,
    val url: String? = null,
)
