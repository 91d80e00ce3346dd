/*
 * Describes one impression slot of a bid request: an id, an optional tag id, optional format
 * specs, a floor and an ad type. All fields except id default to null. ImpressionSerializer reads
 * and writes it, using the serializers table in the companion.
 */
package feedad

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ImpressionSerializer::class)
data class Impression(
    val id: String = "1",
    val tagid: String? = null,
    val interstitial: InterstitialSpec? = null,
    val rewarded: Rewarded? = null,
    val banner: BannerSpec? = null,
    val feed: Feed? = null,
    val bidfloor: Double? = null,
    val ad_type: AdType? = null,
) {

    /**
     * Keeps id at its default "1" and takes the ad unit as tagid.
     */
    constructor(
        tagid: String?,
        interstitial: InterstitialSpec?,
        rewarded: Rewarded?,
        banner: BannerSpec?,
        feed: Feed?,
        bidfloor: Double?,
        ad_type: AdType?,
    ) : this("1", tagid, interstitial, rewarded, banner, feed, bidfloor, ad_type)

    /**
     * Entries line up with ImpressionSerializer element indexes 0 to 7. With PUBLICATION,
     * concurrent first reads may each run the initializer, but only one result is kept.
     */
    companion object {
        // Element serializers resolved lazily; only "ad_type" needs one
        val serializers: Array<Lazy<Any?>?> = arrayOf(
            null, null, null,
            null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(2)))
    }
}
