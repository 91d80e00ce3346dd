package feedad

import kotlinx.serialization.Serializable

/**
 * Represents a banner ad markup.
 *
 * This class encapsulates the details of a banner ad including its image,
 * title, price, call-to-action, and optional positioning.
 *
 * @property image_url URL of the banner image
 * @property title Title of the banner ad
 * @property price Current price
 * @property original_price Original price, if any
 * @property cta_text Call-to-action text
 * @property cta_url URL of the call-to-action
 * @property playback_positions Playback positions, if any
 * @property position_gravity Position gravity, if any
 * @property position_offset_y_dp Vertical position offset in density-independent pixels, if any
 */
@Serializable
data class BannerAdMarkup(
    val image_url: String,
    val title: String,
    val price: String,
    val original_price: String? = null,
    val cta_text: String,
    val cta_url: String,
    val playback_positions: List<PlaybackPosition>? = null,
    val position_gravity: String? = null,
    val position_offset_y_dp: Int? = null,
) {
    /**
     * PlaybackPosition has no properties, so it encodes as an empty structure and every entry in
     * playback_positions decodes to the same single instance; only the list's presence and length
     * carry information.
     */
    @Serializable
    object PlaybackPosition
}
