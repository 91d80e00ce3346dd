package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of ad a request or ad object is for. The serial names are the lower-case wire values, in
 * the ordinal order SerializerFactory(4) gives them.
 */
@Serializable
enum class AdType {
    @SerialName("banner") BANNER,
    @SerialName("feed") FEED,
    @SerialName("rewarded") REWARDED,
    @SerialName("interstitial") INTERSTITIAL,
}
