/*
 * Loads and shows one interstitial ad. load() resolves the user agent, then the advertising id,
 * then posts a JSON bid request. It keeps the first raw bid from the response and hands the first
 * bid to loadInterstitial on the main dispatcher; otherwise it reports a failure to the delegate.
 * show() registers a weak reference under a random session id and starts EvmetoWebViewActivity
 * with the ad's context as extras. That activity then calls back through the WebViewFinishListener
 * methods, which fire the billing pixel and report metrics, clicks and the close. The close also
 * clears the delegate and cancels the scope.
 */
package ai.evmeto.android.sdk

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import ai.evmeto.android.sdk.Internal.extractRawBidsFlat
import android.app.Activity
import android.content.Intent
import android.net.Uri
import feedad.AdHttpClient
import feedad.AdIdProvider
import feedad.AdObject
import feedad.AdType
import feedad.AppInfo
import feedad.BidRequest
import feedad.BidResponse
import feedad.Content
import feedad.DeviceInfo
import feedad.Impression
import feedad.InternalError
import feedad.InterstitialSpec
import feedad.NetworkMonitor
import feedad.NoBidError
import feedad.NoDataError
import feedad.EvmetoAdTracker
import feedad.WebViewFinishListener
import feedad.loadInterstitial
import java.io.IOException
import okhttp3.Call
import feedad.User
import java.lang.ref.WeakReference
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
import kotlinx.serialization.json.JsonElement
import useragent.UserAgentFetcher

/**
 * Evmeto Interstitial full-screen ad.
 *
 * ```kotlin
 * val ad = EvmetoInterstitialAd("your-ad-unit-id")
 * ad.delegate = object : EvmetoInterstitialAdListener { ... }
 * ad.load()
 *
 * // After onAdLoaded:
 * ad.show(activity)
 * ```
 */
class EvmetoInterstitialAd(internal val adUnitId: String) : WebViewFinishListener {

    /**
     * Most callbacks reach the delegate through scope on the main dispatcher, but the
     * not-initialized failure in load() is called directly on the caller's thread.
     */
    var delegate: EvmetoInterstitialAdListener? = null

    /**
     * Sent as the impression floor only when greater than zero; 0.0 or a negative value sends no
     * floor.
     */
    var bidFloor: Double = 0.0
    /**
     * Cleared at the start of load() and again in show(), so each load can be shown at most once.
     */
    var isReady: Boolean = false
        internal set

    /**
     * Empty until sendBidRequest runs; onWebViewShown later reports it with the raw bid.
     */
    private var adId: String = ""

    // Bid response fields
    internal var bidId: String? = null
    /**
     * show() returns without starting the activity while this is null.
     */
    internal var admUrl: Uri? = null
    /**
     * Fired from onWebViewShown, with full context when available or as a plain GET otherwise.
     */
    internal var billingPixelUrl: Uri? = null

    internal var adObject: AdObject? = null
    /**
     * Holds at most one raw bid, assigned on the main dispatcher; most tracker reports are skipped
     * while it is null.
     */
    internal var bidsRawJson: JsonArray? = null
    internal var deviceInfo: DeviceInfo? = null
    internal var appInfo: AppInfo? = null
    internal var privacyInfo: User? = null
    internal var contentInfo: Content? = null

    // Timestamps
    private var loadStartedAt: Date? = null
    /**
     * Used with loadStartedAt in onWebViewFinishedLoad to split load time into before and after
     * the page finished.
     */
    internal var pageFinishedAt: Date? = null
    private var shownAt: Date? = null

    /**
     * Cancelled in onWebViewClosed, after which no launched callback or assignment from a late
     * response runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val json = Json(builderAction = ::configureJson)

    /**
     * Built on each access, so a changed EvmetoSDK.endpoint applies to the next request.
     */
    private val bidEndpoint: String
        get() = "${EvmetoSDK.endpoint}/bid"

    internal val billingEndpointBase: String
        get() = "${EvmetoSDK.endpoint}/v1/billing"

    /**
     * Returns with no callback path other than the delegate, so failures before the bid request
     * only surface there.
     */
    fun load() {
        if (!EvmetoSDK.isInitialized) {
            delegate?.onAdFailedToLoad(this, InternalError("SDK not initialized"))
            return
        }
        // Reset before the asynchronous lookups so show() cannot use a previous load while this
        // one is pending.
        isReady = false
        loadStartedAt = Date()

        // Resolve the user agent first, then the advertising id, then request a bid.
        UserAgentFetcher.fetch { ua ->
            AdIdProvider.getAdId { adid ->
                requestBid(this, ua, adid)
            }
        }
    }

    /**
     * Builds device, app, content and privacy context, stores it in the fields the tracking
     * callbacks read, then posts the request.
     */
    private fun sendBidRequest(userAgent: String, adId: String) {
        val appContext = EvmetoSDK.appContext
        val packageName = appContext.packageName
        // Falls back to "1.0" when the package has no version name.
        val versionName = appContext.packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
        this.adId = adId

        val networkType = NetworkMonitor.connectionType(NetworkMonitor.current)
        val device = DeviceInfo(adId, userAgent, networkType)
        val content = EvmetoSDK.contentContext?.let {
            Content(it.seriesName, it.episodeNumber, it.url)
        }
        val app = AppInfo(packageName!!, versionName, EvmetoSDK.version, content)
        deviceInfo = device
        appInfo = app
        contentInfo = content

        // A new request id is generated for each bid request.
        val requestId = UUID.randomUUID().toString()
        // For example, a bidFloor of 0.5 is sent as 0.5, while 0.0 is sent as null.
        val floor = bidFloor
        val impression = Impression(
            adUnitId,
            InterstitialSpec(),
            null,
            null,
            null,
            if (floor > 0.0) floor else null,
            AdType.INTERSTITIAL,
        )
        // Null when EvmetoSDK.privacyContext is null, and then null in every later report.
        privacyInfo = EvmetoSDK.privacyContext?.let {
            User(it.userId, it.email, it.isPaidUser, it.age)
        }
        val request = BidRequest(requestId, app, device, listOf(impression), privacyInfo)

        // Reported before the request is sent; deviceInfo and appInfo were set just above, so the
        // non-null assertions hold.
        EvmetoAdTracker.reportAdRequest(bidFloor, adUnitId, deviceInfo!!, appInfo!!, privacyInfo, contentInfo)

        try {
            val body = json.encodeToString(BidRequest.serializer(), request)
            val uri = Uri.parse(bidEndpoint)
            // An endpoint that parses to Uri.EMPTY returns here with no delegate callback.
            if (uri == Uri.EMPTY) return

            val headers = mutableMapOf<String, String>()
            // The header is added only when an API key is set.
            EvmetoSDK.apiKey?.let { headers["X-API-Key"] = it }

            AdHttpClient.post(
                uri!!,
                body,
                headers,
                { response ->
                    val responseBody = response.body?.string()
                    // A null or empty body is reported as NoDataError.noData.
                    if (!responseBody.isNullOrEmpty()) {
                        try {
                            val element = json.parseToJsonElement(responseBody)
                            val bidResponse = json.decodeFromJsonElement(BidResponse.serializer(), element)
                            // Parsed separately from the typed decode so that the bid's raw JSON
                            // is kept for tracking.
                            val rawBid = extractRawBidsFlat(element).firstOrNull()
                            if (rawBid != null) {
                                scope.launch { bidsRawJson = JsonArray(listOf(rawBid)) }
                            }
                            // Only the first bid of the first seatbid is used; a missing bid or
                            // missing adm is reported as NoBidError.noBid.
                            val bid = bidResponse.seatbid?.firstOrNull()?.bid?.firstOrNull()
                            val adm = bid?.adm
                            if (bid == null || adm == null) {
                                scope.launch {
                                    delegate?.onAdFailedToLoad(this@EvmetoInterstitialAd, NoBidError.noBid)
                                }
                            } else {
                                scope.launch {
                                    loadInterstitial(this@EvmetoInterstitialAd, bid, adm, bidResponse)
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception from parsing or decoding the body is passed to the
                            // delegate as is.
                            scope.launch {
                                delegate?.onAdFailedToLoad(this@EvmetoInterstitialAd, e)
                            }
                        }
                    } else {
                        scope.launch {
                            delegate?.onAdFailedToLoad(this@EvmetoInterstitialAd, NoDataError.noData)
                        }
                    }
                },
                { call, e -> handleBidFailure(this, call, e) },
            )
        } catch (e: Exception) {
            // Catches exceptions thrown while encoding the request or starting the post.
            scope.launch {
                delegate?.onAdFailedToLoad(this@EvmetoInterstitialAd, e)
            }
        }
    }

    /**
     * Returns silently if the activity is null, finishing or destroyed, if the ad is not ready, or
     * if no ad URL was set.
     */
    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (!isReady) return
        val url = admUrl ?: return
        isReady = false

        val sessionId = UUID.randomUUID().toString()
        // A weak reference lets the ad be collected even while the session map still holds its
        // entry.
        EvmetoWebViewActivity.sessionActivities[sessionId] = WeakReference(this)

        val intent = Intent(activity, EvmetoWebViewActivity::class.java).apply {
            putExtra("session_id", sessionId)
            putExtra("ad_unit_id", adUnitId)
            putExtra("ad_url", url.toString())
            // Each context extra is added only when its value is non-null.
            deviceInfo?.let { putExtra("device_json", json.encodeToString(DeviceInfo.serializer(), it)) }
            appInfo?.let { putExtra("app_json", json.encodeToString(AppInfo.serializer(), it)) }
            adObject?.let { putExtra("ad_object_json", json.encodeToString(AdObject.serializer(), it)) }
            bidsRawJson?.let { putExtra("bids_raw_json", json.encodeToString(JsonElement.serializer(), it)) }
            bidId?.let { putExtra("bid_id", it) }
        }
        activity.startActivity(intent)
    }

    override fun onWebViewShown(activity: EvmetoWebViewActivity) {
        shownAt = Date()
        delegate?.onAdShown(this)

        val bp = billingPixelUrl
        val d = deviceInfo
        val a = appInfo
        val br = bidsRawJson
        // The full billing pixel needs the pixel URL, device, app and raw bid.
        if (bp != null && d != null && a != null && br != null) {
            EvmetoAdTracker.fireBillingPixel(bp, d, a, br, privacyInfo, contentInfo)
        } else {
            // Fallback: fire the pixel with a plain GET when context data is missing
            bp?.let { AdHttpClient.fireGet(it) }
        }

        // Without a raw bid, neither event_ts nor the identifier report is set.
        val raw = bidsRawJson ?: return
        // event_ts is stored in whole seconds since the epoch.
        adObject?.let { it.event_ts = System.currentTimeMillis() / 1000 }
        EvmetoAdTracker.reportAdIdentifier(adId, raw, privacyInfo)
    }

    /**
     * Reports only when both timestamps and the device, app and raw bid are present. For example,
     * with the start at 0 ms, the finish at 2500 ms and now at 4000 ms, the report gives 2.5, 1.5
     * and 4.0 seconds.
     */
    override fun onWebViewFinishedLoad(activity: EvmetoWebViewActivity) {
        loadStartedAt?.let { start ->
            pageFinishedAt?.let { finish ->
                val d = deviceInfo ?: return
                val a = appInfo ?: return
                val br = bidsRawJson ?: return
                val now = Date()
                val secsToFinish = (finish.time - start.time) / 1000.0
                val secsPostFinish = (now.time - finish.time) / 1000.0
                val secsTotal = (now.time - start.time) / 1000.0
                EvmetoAdTracker.reportAdShowMetrics(
                    secsToFinish, secsPostFinish, secsTotal, adUnitId, d, a, br, privacyInfo, contentInfo,
                )
            }
        }
    }

    override fun onWebViewClicked(
        activity: EvmetoWebViewActivity,
        clickId: String?,
        clickEvent: String?,
        targetUrl: String?,
    ) {
        val bid = bidId
        val d = deviceInfo
        val a = appInfo
        val ao = adObject
        val br = bidsRawJson
        if (bid != null && d != null && a != null && ao != null && br != null) {
            // Whole seconds since the ad was shown, truncated, so 3900 ms gives 3. It is 0 if
            // onWebViewShown never ran.
            val elapsed = shownAt?.let { ((Date().time - it.time) / 1000).toInt() } ?: 0
            // Without a click id from the page, one is encoded from the bid id and campaign id.
            val resolvedClickId = clickId ?: EvmetoAdTracker.encodeBidPayload(bid, ao.campaign_id)
            // Without a click event, the target URL is classified; if both are null, the event
            // stays null.
            val resolvedClickEvent = clickEvent ?: targetUrl?.let { EvmetoAdTracker.classifyUrl(it) }
            EvmetoAdTracker.reportClick(
                bid,
                resolvedClickId,
                elapsed,
                "interstitial_ad",
                "interstitial_ad",
                d,
                a,
                br,
                privacyInfo,
                resolvedClickEvent,
                targetUrl,
            )
        }
        // The delegate is told of the click even when the click report was skipped.
        delegate?.onAdClicked(this)
    }

    override fun onWebViewClosed(activity: EvmetoWebViewActivity) {
        val bid = bidId
        val d = deviceInfo
        val a = appInfo
        val ao = adObject
        val br = bidsRawJson
        // A close is reported through reportClick with "close_button" and the event "close".
        if (bid != null && d != null && a != null && ao != null && br != null) {
            val elapsed = shownAt?.let { ((Date().time - it.time) / 1000).toInt() } ?: 0
            EvmetoAdTracker.reportClick(
                bid,
                EvmetoAdTracker.encodeBidPayload(bid, ao.campaign_id),
                elapsed,
                "interstitial_ad",
                "close_button",
                d,
                a,
                br,
                privacyInfo,
                "close",
                null,
            )
        }
        // onAdClosed runs before the delegate is cleared, so the listener still receives it.
        delegate?.onAdClosed(this)
        delegate = null
        // After this, scope no longer runs launches, so a closed instance delivers no further
        // scoped callbacks.
        scope.cancel()
    }

    companion object {
        /** Settings of the ad's Json: unknown keys in a bid response are skipped. */
        fun configureJson(builder: JsonBuilder) {
            // Unknown keys in a bid response are skipped instead of failing the decode.
            builder.ignoreUnknownKeys = true
        }

        /** Sends the bid request once load() has the user agent and the advertising id. */
        fun requestBid(ad: EvmetoInterstitialAd?, userAgent: String?, adId: String?) {
            // A null ad, user agent or advertising id throws NullPointerException here.
            ad!!.sendBidRequest(userAgent!!, adId!!)
        }

        /** A failed bid request is reported to the delegate on the main dispatcher. */
        fun handleBidFailure(ad: EvmetoInterstitialAd?, call: Call?, e: IOException?) {
            // The IOException is delivered on the main dispatcher unless the scope has already
            // been cancelled.
            ad!!.scope.launch {
                ad.delegate?.onAdFailedToLoad(ad, e!!)
            }
        }
    }
}
