package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoContentContext
import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoPrivacyContext
import ai.evmeto.android.sdk.EvmetoSDK

import android.view.ViewGroup

import binary.ArgumentVisitor

/**
 * The Evmeto Flutter plugin's host API (kind 0): the state its operations share and the
 * operations that need more than one map. EvmetoAdsPlugin fills the fields on engine attach.
 *  - a: application Context; b: the EvmetoAdsFlutterApi events go to; c: the current Activity
 *  - d: ads by adObjectId; e: banner containers and g: feed containers, both from the platform
 *    views; f: PlaybackState by adObjectId
 * As an annotation's ArgumentVisitor, app/feed/FeedZipCache reads b (its arguments), c (its
 * AnnotationLoader) and d to f (its class, class id and result list); d to g stay typed as maps here.
 */
class EvmetoAdsHostApiImpl(private val kind: Int) : ArgumentVisitor {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    lateinit var d: LinkedHashMap<Any?, Any?>
    lateinit var e: LinkedHashMap<Any?, Any?>
    lateinit var f: LinkedHashMap<Any?, Any?>
    lateinit var g: LinkedHashMap<Any?, Any?>

    /**
     * Shows the banner loaded under adObjectId in its platform view's container; the SDK shows and
     * hides it from the playback state kept under the same id. Nothing happens while the banner
     * or its container is missing.
     */
    fun showBannerAd(adObjectId: String) {
        val ad = d[adObjectId] as? EvmetoBannerAd ?: return
        val container = e[adObjectId] as? ViewGroup ?: return
        val state = f.getOrPut(adObjectId) { PlaybackState(0L, false) } as PlaybackState
        ad.attach(container, state)
    }

    /** Disposes the banner under adObjectId and forgets its container and playback state. */
    fun disposeBannerAd(adObjectId: String) {
        (d[adObjectId] as? EvmetoBannerAd)?.let {
            it.dispose()
            d.remove(adObjectId)
        }
        e.remove(adObjectId)
        f.remove(adObjectId)
    }

    /** Disposes the feed ad under adObjectId and forgets its playback state. */
    fun disposeFeedAd(adObjectId: String) {
        (d[adObjectId] as? EvmetoFeedAd)?.let {
            it.dispose()
            d.remove(adObjectId)
        }
        f.remove(adObjectId)
    }

    /**
     * Loads a feed ad under adObjectId; it starts playing or paused as isPlaying says. positionMs
     * and durationMs are not used: the feed ad counts down its own length.
     */
    fun loadFeedAd(adUnitId: String, adObjectId: String, positionMs: Long, isPlaying: Boolean, durationMs: Long?) {
        val ad = EvmetoFeedAd(adUnitId)
        ad.setPlaying(isPlaying)
        ad.setDelegate(AdEventListener(this, adObjectId, adUnitId))
        d[adObjectId] = ad
        ad.load()
    }

    /**
     * Sets the privacy and content context that every later ad request carries; fields the config
     * leaves null keep what the SDK holds.
     */
    fun setContext(config: EvmetoContextConfig) {
        val privacy = EvmetoSDK.privacyContext
        val content = EvmetoSDK.contentContext
        EvmetoSDK.privacyContext = EvmetoPrivacyContext(config.userId ?: privacy?.userId, config.email ?: privacy?.email,
            config.isPaidUser ?: privacy?.isPaidUser, config.age?.toInt() ?: privacy?.age)
        EvmetoSDK.contentContext = EvmetoContentContext(config.seriesName ?: content?.seriesName,
            config.episodeNumber?.toInt() ?: content?.episodeNumber, config.url ?: content?.url)
    }
}
