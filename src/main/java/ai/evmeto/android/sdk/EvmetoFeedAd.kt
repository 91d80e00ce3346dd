package ai.evmeto.android.sdk

import ai.evmeto.ads.FeedAdH5View
import ai.evmeto.android.sdk.Internal.extractRawBidsFlat
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import app.dispatch.ViewActionFunction
import app.feed.FeedZipCache
import app.ui.callbacks.CallbackAdapter
import callbacks.ClickCallback
import callbacks.ResultCallback
import feedad.AdHttpClient
import feedad.AdIdProvider
import feedad.AdLoadJob
import feedad.AdObject
import feedad.AdType
import feedad.AppInfo
import feedad.BidRequest
import feedad.BidResponse
import feedad.Content
import feedad.DeviceInfo
import feedad.DismissedUrlCallback
import feedad.EvmetoAdTracker
import feedad.Feed
import feedad.FeedAdMarkup
import feedad.FeedAdZipCache
import feedad.Impression
import feedad.InternalError
import feedad.NetworkMonitor
import feedad.NoBidError
import feedad.NoDataError
import feedad.User
import feedad.d
import feedad.runFeedAdTicks
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import useragent.UserAgentFetcher

/**
 * Evmeto feed ad: an HTML5 creative shown inside a host container, such as one page of a
 * vertical video feed.
 *
 * ```kotlin
 * val ad = EvmetoFeedAd("your-ad-unit-id")
 * ad.setDelegate(object : EvmetoFeedAdListener { ... })
 * ad.load()
 *
 * // After onAdLoaded, when the ad's page is on screen:
 * ad.attach(container)
 * ```
 */
class EvmetoFeedAd(private val adUnitId: String) : ClickCallback {

    var delegate: EvmetoFeedAdListener? = null
        private set

    /**
     * When true, the ad view shows its own "swipe to skip" countdown. Hosts that draw their own
     * overlay set it to false and follow onAdPlaybackTick instead.
     */
    var useDefaultSwipeOverlay: Boolean = true

    var bidFloor: Double = 0.0

    internal var ready = false
    internal var readyTime: Date? = null
    /** Seconds of playback seen since the last attach, sent with clicks. */
    internal var watchedSeconds = 0

    private var adId: String = ""
    private var bidId: String? = null
    private var billingUrl: Uri? = null
    private var adObject: AdObject? = null
    private var bidsRawJson: JsonArray? = null
    private var deviceInfo: DeviceInfo? = null
    private var appInfo: AppInfo? = null
    private var privacyInfo: User? = null
    private var contentInfo: Content? = null
    private var bundleDir: File? = null
    private var impressionTracked = false

    private var h5View: FeedAdH5View? = null
    private var playing = true
    private var tickJob: Job? = null

    /** Listener calls and view changes run in this Main-dispatched scope. */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val json = Json { configureJson(this) }

    fun setDelegate(listener: EvmetoFeedAdListener?) {
        delegate = listener
    }

    fun load() {
        if (!EvmetoSDK.isInitialized) {
            delegate?.onAdFailedToLoad(this, InternalError("SDK not initialized"))
            return
        }
        ready = false
        UserAgentFetcher.fetch { ua ->
            AdIdProvider.getAdId { adid ->
                sendBidRequest(ua, adid)
            }
        }
    }

    private fun sendBidRequest(userAgent: String, adId: String) {
        val appContext = EvmetoSDK.appContext
        val packageName = appContext.packageName
        val versionName = appContext.packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
        this.adId = adId

        val device = DeviceInfo(adId, userAgent, NetworkMonitor.connectionType(NetworkMonitor.current))
        val content = EvmetoSDK.contentContext?.let { Content(it.seriesName, it.episodeNumber, it.url) }
        val app = AppInfo(packageName, versionName, EvmetoSDK.version, content)
        val user = EvmetoSDK.privacyContext?.let { User(it.userId, it.email, it.isPaidUser, it.age) }
        deviceInfo = device
        appInfo = app
        contentInfo = content
        privacyInfo = user

        val impression = Impression(
            tagid = adUnitId,
            feed = Feed(),
            bidfloor = if (bidFloor > 0.0) bidFloor else null,
            ad_type = AdType.FEED,
        )
        val request = BidRequest(UUID.randomUUID().toString(), app, device, listOf(impression), user)
        EvmetoAdTracker.reportAdRequest(bidFloor, adUnitId, device, app, user, content)

        try {
            val headers = mutableMapOf<String, String>()
            EvmetoSDK.apiKey?.let { headers["X-API-Key"] = it }
            AdHttpClient.post(
                Uri.parse("${EvmetoSDK.endpoint}/bid"),
                json.encodeToString(BidRequest.serializer(), request),
                headers,
                { response -> onBidResponse(response.body?.string()) },
                { _, e -> fail(e) },
            )
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun onBidResponse(body: String?) {
        if (body.isNullOrEmpty()) {
            fail(NoDataError.noData)
            return
        }
        try {
            val element = json.parseToJsonElement(body)
            val bidResponse = json.decodeFromJsonElement(BidResponse.serializer(), element)
            // Only the first bid of the first seat is used.
            val bid = bidResponse.seatbid?.firstOrNull()?.bid?.firstOrNull()
            val adm = bid?.adm
            if (bid == null || adm == null) {
                fail(NoBidError.noBid)
                return
            }
            val markup = json.decodeFromString(FeedAdMarkup.serializer(), adm)
            scope.launch {
                bidId = bid.bid_id
                billingUrl = bid.burl?.let { Uri.parse(it) }
                adObject = bid.ext?.let {
                    AdObject(markup.material_url ?: markup.image_url, it.campaign_id ?: "", it.advertiser_id ?: "", it.ad_group_id ?: "", System.currentTimeMillis() / 1000, AdType.FEED)
                }
                bidsRawJson = extractRawBidsFlat(element).firstOrNull()?.let { JsonArray(listOf(it)) }
            }
            AdHttpClient.get(markup.image_url, CallbackAdapter(ViewActionFunction(5, this, markup), 10))
        } catch (e: Exception) {
            fail(e)
        }
    }

    /**
     * Second load step, once the product image is fetched: the creative bundle is downloaded and
     * unpacked before the ad counts as loaded.
     */
    private fun onImageLoaded(markup: FeedAdMarkup, bitmap: Bitmap?) {
        if (bitmap == null) {
            fail(NoDataError.noData)
            return
        }
        val bundleUrl = markup.material_url
        if (bundleUrl == null) {
            fail(NoDataError.noData)
            return
        }
        // The same URL always unpacks into the same folder; a finished one is not fetched again.
        val target = File(FeedAdZipCache.folder, UUID.nameUUIDFromBytes(bundleUrl.toByteArray()).toString())
        if (File(target, FeedZipCache.CACHE_COMPLETE_FILE_NAME).exists()) {
            onBundleReady(FeedAdZipCache.findIndexHtml(target)?.parentFile)
            return
        }
        try {
            AdHttpClient.get(bundleUrl, FeedZipCache(adUnitId, ResultCallback(::onBundleReady), EvmetoSDK.appContext, target, 7))
        } catch (e: Exception) {
            fail(e)
        }
    }

    /**
     * Last load step: [dir] holds the unpacked bundle's index.html, or is null when the bundle
     * could not be had. Download callbacks may call it from any thread.
     */
    internal fun onBundleReady(dir: File?) {
        scope.launch {
            bundleDir = dir
            if (dir == null) {
                delegate?.onAdFailedToLoad(this@EvmetoFeedAd, NoDataError.noData)
            } else {
                AdLoadJob().markLoaded(this@EvmetoFeedAd)
            }
        }
    }

    private fun fail(error: Throwable) {
        scope.launch {
            delegate?.onAdFailedToLoad(this@EvmetoFeedAd, error)
        }
    }

    /**
     * Shows the loaded ad in [container] and starts its countdown unless it is paused. The first
     * attach counts as the impression. Does nothing before onAdLoaded or while already attached.
     */
    fun attach(container: ViewGroup) {
        val dir = bundleDir ?: return
        if (!ready || h5View != null) return
        // The return from a link opened in the external browser is logged with the time away.
        val view = FeedAdH5View(container.context, dir, this, DismissedUrlCallback({ url, seconds -> "FeedAd: back from $url after $seconds s".d() }, 1))
        view.setSwipeOverlayVisible(useDefaultSwipeOverlay)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        h5View = view
        watchedSeconds = 0
        if (playing) startTicks() else view.setActivePlayback(false)
        if (!impressionTracked) {
            impressionTracked = true
            trackImpression()
            delegate?.onAdImpression(this)
        }
    }

    /**
     * Pauses or resumes the ad; before attach, it sets the state the ad starts in. Resuming an
     * attached ad restarts the creative and its countdown from the beginning.
     */
    fun setPlaying(isPlaying: Boolean) {
        if (isPlaying == playing) return
        playing = isPlaying
        val view = h5View ?: return
        view.setActivePlayback(isPlaying)
        if (isPlaying) startTicks() else tickJob?.cancel()
    }

    /** Removes the ad view from its container. The ad can be attached again. */
    fun detach() {
        tickJob?.cancel()
        tickJob = null
        val view = h5View ?: return
        h5View = null
        view.destroyWebView()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Detaches the ad and stops every callback. The ad cannot be used afterwards. */
    fun dispose() {
        detach()
        delegate = null
        scope.cancel()
    }

    internal fun updateSwipeCountdown(remaining: Int) {
        h5View?.updateCountdown(remaining)
    }

    private fun startTicks() {
        tickJob?.cancel()
        tickJob = scope.launch { runFeedAdTicks(SKIP_COUNTDOWN_SECONDS) }
    }

    private fun trackImpression() {
        val d = deviceInfo
        val a = appInfo
        val br = bidsRawJson
        val bp = billingUrl
        if (bp != null && d != null && a != null && br != null) {
            EvmetoAdTracker.fireBillingPixel(bp, d, a, br, privacyInfo, contentInfo)
        }
        val raw = br ?: return
        adObject?.let { it.event_ts = System.currentTimeMillis() / 1000 }
        EvmetoAdTracker.reportAdIdentifier(adId, raw, privacyInfo)
    }

    /** Tracks a click of the ad's page and tells the delegate. */
    override fun onAdClick(targetUrl: String): String? {
        val bid = bidId
        val d = deviceInfo
        val a = appInfo
        val ao = adObject
        val br = bidsRawJson
        var clickId: String? = null
        if (bid != null && d != null && a != null && ao != null && br != null) {
            clickId = EvmetoAdTracker.encodeBidPayload(bid, ao.campaign_id)
            EvmetoAdTracker.reportClick(
                bid,
                clickId,
                watchedSeconds,
                "feed_ad",
                "feed_ad",
                d,
                a,
                br,
                privacyInfo,
                EvmetoAdTracker.classifyUrl(targetUrl),
                targetUrl,
            )
        }
        delegate?.onAdClicked(this)
        return clickId
    }

    companion object {
        /** The swipe countdown of each attach, in seconds. */
        private const val SKIP_COUNTDOWN_SECONDS = 5

        /** Settings of the JSON reader for bid responses and markup. */
        @JvmStatic
        fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }

        @JvmStatic
        internal fun onProductImageLoaded(ad: EvmetoFeedAd?, markup: FeedAdMarkup?, bitmap: Bitmap?) {
            ad!!.onImageLoaded(markup!!, bitmap)
        }

        /** Records a click through [ad] and returns the click id to append to the next URL. */
        @JvmStatic
        fun buildPendingUrl(ad: ClickCallback, targetUrl: String): String? = ad.onAdClick(targetUrl)
    }
}
