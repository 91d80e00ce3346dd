package ai.evmeto.android.sdk

import ai.evmeto.ads.BannerAdView
import ai.evmeto.android.sdk.Internal.extractRawBidsFlat
import app.dispatch.AdCallbackRouter
import app.ui.callbacks.CallbackAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import feedad.AdHttpClient
import feedad.AdIdProvider
import feedad.AdObject
import feedad.AdType
import feedad.AppInfo
import feedad.BannerAdCoroutine
import feedad.BannerAdEntry
import feedad.BannerAdMarkup
import feedad.BannerSpec
import feedad.BidRequest
import feedad.BidResponse
import feedad.Content
import feedad.DeviceInfo
import feedad.DismissedUrlCallback
import feedad.EvmetoAdTracker
import feedad.Impression
import feedad.InternalError
import feedad.NetworkMonitor
import feedad.NoBidError
import feedad.NoDataError
import feedad.PendingEntry
import feedad.User
import feedad.runBannerPolling
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import useragent.UserAgentFetcher

/**
 * Evmeto banner ad, shown over a video while the viewer pauses it.
 *
 * ```kotlin
 * val ad = EvmetoBannerAd("your-ad-unit-id")
 * ad.setDelegate(object : EvmetoBannerAdListener { ... })
 * ad.load()
 * ad.attach(bannerContainer, playerAdapter)
 * ```
 *
 * A load may bring several banners. Each names the playback windows it belongs to; when playback
 * pauses inside a window, one of its banners is shown until playback resumes.
 */
class EvmetoBannerAd(private val adUnitId: String) {

    var delegate: EvmetoBannerAdListener? = null
        private set

    var bidFloor: Double = 0.0

    /** Where the host should place the banner, from the first loaded banner's markup. */
    val positionGravity: String?
        get() = adEntries.firstOrNull()?.adm?.position_gravity

    /** Vertical offset of the banner in dp, from the first loaded banner's markup. */
    val positionOffsetYDp: Int?
        get() = adEntries.firstOrNull()?.adm?.position_offset_y_dp

    // Load state
    internal val adEntries = mutableListOf<BannerAdEntry>()
    internal var ready = false
    internal var loadFinishedAt: Date? = null

    // Display state
    internal var attached = false
    internal var container: ViewGroup? = null
    internal var bannerView: BannerAdView? = null
    internal var animator: Animator? = null
    /** True while a banner is shown for the current pause. */
    internal var started = false
    internal var currentAd: BannerAdEntry? = null
    private var shownAt: Date? = null
    private var playerAdapter: EvmetoPlayerAdapter? = null
    private var pollingJob: Job? = null

    private var adId: String = ""
    private var deviceInfo: DeviceInfo? = null
    private var appInfo: AppInfo? = null
    private var privacyInfo: User? = null
    private var contentInfo: Content? = null

    /** Listener calls, polling and view changes run in this Main-dispatched scope. */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val json = Json { configureJson(this) }

    fun setDelegate(listener: EvmetoBannerAdListener?) {
        delegate = listener
    }

    fun load() {
        if (!EvmetoSDK.isInitialized) {
            delegate?.onAdFailedToLoad(this, InternalError("SDK not initialized"))
            return
        }
        ready = false
        adEntries.clear()
        // Resolve the user agent first, then the advertising id, then request bids.
        UserAgentFetcher.fetch { ua ->
            AdIdProvider.getAdId { adid ->
                requestBid(this, ua, adid)
            }
        }
    }

    /**
     * Shows the banners in [container], following [playerAdapter]. Scheduling starts once the ad
     * has loaded.
     */
    fun attach(container: ViewGroup, playerAdapter: EvmetoPlayerAdapter) {
        this.container = container
        this.playerAdapter = playerAdapter
        attached = true
        if (ready) startPlaybackScheduling()
    }

    /** Stops following the player and removes any shown banner. [attach] starts again. */
    fun hide() {
        pollingJob?.cancel()
        pollingJob = null
        attached = false
        started = false
        currentAd = null
        BannerAdCoroutine(1, this).run()
    }

    /** Hides the banner and stops every callback. The ad cannot be used afterwards. */
    fun dispose() {
        hide()
        container = null
        playerAdapter = null
        delegate = null
        scope.cancel()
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
            banner = BannerSpec(BANNER_WIDTH_DP, BANNER_HEIGHT_DP),
            bidfloor = if (bidFloor > 0.0) bidFloor else null,
            ad_type = AdType.BANNER,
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
                { _, e -> scope.launch { reportError(e) } },
            )
        } catch (e: Exception) {
            scope.launch { reportError(e) }
        }
    }

    private fun onBidResponse(body: String?) {
        if (body.isNullOrEmpty()) {
            scope.launch { reportError(NoDataError.noData) }
            return
        }
        try {
            val element = json.parseToJsonElement(body)
            val bidResponse = json.decodeFromJsonElement(BidResponse.serializer(), element)
            // Bids and their raw JSON come in the same order, every seat's bids one after another.
            val bids = bidResponse.seatbid.orEmpty().flatMap { it.bid }
            val pending = bids.zip(extractRawBidsFlat(element)).mapNotNull { (bid, raw) ->
                val adm = bid.adm ?: return@mapNotNull null
                val markup = json.decodeFromString(BannerAdMarkup.serializer(), adm)
                PendingEntry(
                    markup,
                    adm,
                    bid.burl?.let { Uri.parse(it) },
                    bid.ext?.let { AdObject(markup.image_url, it.campaign_id ?: "", it.advertiser_id ?: "", it.ad_group_id ?: "", System.currentTimeMillis() / 1000, AdType.BANNER) },
                    bid.bid_id,
                    raw.jsonObject,
                )
            }
            if (pending.isEmpty()) {
                scope.launch { reportError(NoBidError.noBid) }
                return
            }
            // Each banner's image is fetched; the last fetch to finish completes the load.
            val remaining = AtomicInteger(pending.size)
            for (entry in pending) {
                AdHttpClient.get(entry.adm.image_url, CallbackAdapter(AdCallbackRouter(this, remaining, entry, 2), 9))
            }
        } catch (e: Exception) {
            scope.launch { reportError(e) }
        }
    }

    internal fun reportError(error: Throwable) {
        delegate?.onAdFailedToLoad(this, error)
    }

    internal fun startPlaybackScheduling() {
        val adapter = playerAdapter ?: return
        pollingJob?.cancel()
        pollingJob = scope.launch { runBannerPolling(adapter, this@EvmetoBannerAd) }
    }

    /**
     * Reads the playback windows of a banner from the "playback_positions" of its raw markup, as
     * half-open millisecond ranges from "start_ms" to "end_ms".
     */
    internal fun parseWindows(rawBid: JsonObject): List<Pair<Long, Long>> {
        return try {
            val adm = (rawBid["adm"] as? JsonPrimitive)?.content ?: return emptyList()
            val positions = json.parseToJsonElement(adm).jsonObject["playback_positions"] ?: return emptyList()
            positions.jsonArray.mapNotNull { position ->
                val start = (position.jsonObject["start_ms"] as? JsonPrimitive)?.longOrNull
                val end = (position.jsonObject["end_ms"] as? JsonPrimitive)?.longOrNull
                if (start != null && end != null) start to end else null
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Shows [entry] in the container, fading it in, and counts the impression. */
    internal fun showBanner(entry: BannerAdEntry) {
        val parent = container ?: return
        animator?.cancel()
        bannerView?.release()
        parent.removeAllViews()
        val view = BannerAdView(parent.context, entry, this)
        // Coming back from the CTA's page in the external browser dismisses the banner.
        view.dismissListener = DismissedUrlCallback({ _, _ -> dismiss() }, 0)
        view.alpha = 0f
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bannerView = view
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            duration = FADE_IN_MS
            start()
        }
        shownAt = Date()
        delegate?.onBannerShown(this)

        val d = deviceInfo
        val a = appInfo
        val raw = JsonArray(listOf(entry.rawBidJson))
        val bp = entry.billingURL
        if (bp != null && d != null && a != null) {
            EvmetoAdTracker.fireBillingPixel(bp, d, a, raw, privacyInfo, contentInfo)
        }
        entry.adObject?.let { it.event_ts = System.currentTimeMillis() / 1000 }
        EvmetoAdTracker.reportAdIdentifier(adId, raw, privacyInfo)
        delegate?.onAdImpression(this)
    }

    /** Playback resumed: the shown banner is removed. */
    internal fun onHideTriggered() {
        BannerAdCoroutine(1, this).run()
    }

    /** The close button of the shown banner was tapped. */
    internal fun close() {
        trackEvent("close_button", "banner_ad", category = "close")
        dismiss()
    }

    /** Takes the shown banner down and tells the delegate it closed. */
    private fun dismiss() {
        animator?.cancel()
        animator = null
        bannerView?.release()
        bannerView = null
        container?.removeAllViews()
        delegate?.onAdClosed(this)
    }

    /**
     * Logs an interaction with the shown banner, or with the first loaded one, as a click
     * record: [target] is what was touched, [context] where, [category] the kind of event.
     * Returns the click id, or null when there is nothing to log against.
     */
    internal fun trackEvent(target: String, context: String, category: String, targetUrl: String? = null): String? {
        val entry = currentAd ?: adEntries.firstOrNull() ?: return null
        val bid = entry.bidId ?: return null
        val ao = entry.adObject ?: return null
        val d = deviceInfo ?: return null
        val a = appInfo ?: return null
        // Whole seconds since the banner was shown; 0 if none was shown yet.
        val elapsed = shownAt?.let { ((Date().time - it.time) / 1000).toInt() } ?: 0
        val clickId = EvmetoAdTracker.encodeBidPayload(bid, ao.campaign_id)
        EvmetoAdTracker.reportClick(
            bid,
            clickId,
            elapsed,
            context,
            target,
            d,
            a,
            JsonArray(listOf(entry.rawBidJson)),
            privacyInfo,
            category,
            targetUrl,
        )
        return clickId
    }

    companion object {
        private const val BANNER_WIDTH_DP = 320
        private const val BANNER_HEIGHT_DP = 50
        private const val FADE_IN_MS = 250L

        /** Settings of the JSON reader for bid responses and markup. */
        @JvmStatic
        fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }

        /** Sends the bid request once the user agent and the advertising id are known. */
        @JvmStatic
        fun requestBid(ad: EvmetoBannerAd?, userAgent: String?, adId: String?) {
            ad!!.sendBidRequest(userAgent!!, adId!!)
        }

        /**
         * One banner image fetch finished; [bitmap] is null when it failed and the banner is
         * dropped. The last one to finish completes the load. Unit is returned as an object, as
         * the image callback that Java code runs through this expects.
         */
        @JvmStatic
        fun onImageLoaded(ad: EvmetoBannerAd?, remaining: AtomicInteger?, entry: PendingEntry?, bitmap: Bitmap?): Unit? {
            val e = entry!!
            // Image callbacks come on OkHttp's threads; the entries and the load finish on Main.
            ad!!.scope.launch {
                if (bitmap != null) {
                    ad.adEntries.add(BannerAdEntry(e.adm, bitmap, e.billingURL, e.adObject, e.bidId, e.rawBidJson))
                }
                if (remaining!!.decrementAndGet() == 0) {
                    BannerAdCoroutine(0, ad).run()
                }
            }
            return Unit
        }

        /**
         * The banner was tapped on [clickedTarget], opening [url]: tracks the click, tells the
         * delegate and returns the click id to append to the URL.
         */
        @JvmStatic
        fun onAdClick(ad: EvmetoBannerAd?, clickedTarget: String, url: String): String? {
            val bannerAd = ad ?: return null
            val clickId = bannerAd.trackEvent(clickedTarget, "banner_ad", EvmetoAdTracker.classifyUrl(url), url)
            bannerAd.delegate?.onAdClicked(bannerAd)
            return clickId
        }
    }
}
