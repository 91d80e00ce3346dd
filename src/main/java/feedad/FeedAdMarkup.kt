/*
 * Serializable feed ad content: image, title, prices and call to action, plus optional placement
 * and material settings.
 */
package feedad

import kotlinx.serialization.Serializable

/**
 * material_type defaults to "image"; every other optional field defaults to null.
 */
@Serializable
internal data class FeedAdMarkup(
    val image_url: String,
    val title: String,
    val price: String,
    val original_price: String? = null,
    val cta_text: String,
    val cta_url: String,
    val position_gravity: String? = null,
    val position_offset_y_dp: Int? = null,
    val material_url: String? = null,
    val material_type: String = "image",
)
