/*
 * Loads one rewarded ad and shows it in a full-screen WebView. load() gets the user agent, then
 * the advertising id, then sends a bid request whose answer fills the private bid fields on
 * Dispatchers.Main and sets isReady. show() passes those fields to EvmetoWebViewActivity as intent
 * extras and registers this instance under a session id. The activity then calls the
 * WebViewFinishListener methods, which report billing, timing, clicks and the close. The delegate
 * is called for each outcome, and the reward is granted only on close.
 */
package ai.evmeto.android.sdk

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import ai.evmeto.android.sdk.Internal.extractRawBidsFlat
import android.app.Activity
import android.content.Intent
import android.net.Uri
import feedad.AdIdProvider
import feedad.AdObject
import feedad.Impression
import feedad.AdType
import feedad.AppInfo
import feedad.BidRequest
import feedad.BidResponse
import feedad.Content
import feedad.DeviceInfo
import feedad.NetworkMonitor
import feedad.NoDataError
import feedad.NoBidError
import feedad.InternalError
import feedad.EvmetoAdTracker
import feedad.AdHttpClient
import feedad.WebViewFinishListener
import feedad.User
import feedad.InterstitialSpec
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import okhttp3.Call
import okhttp3.Response
import useragent.UserAgentFetcher

/**
 * Rewarded ad placement.
 *
 * Reward is only issued if the user closes the ad — clicking the
 * ad does not grant the reward on its own.
 *
 * Lifecycle:
 *   1. `EvmetoRewardedAd(adUnitId)` — create
 *   2. `load()` — fetch bid in background; isReady becomes true on success
 *   3. `show(activity)` — opens the WebView interstitial; reward fires on close
 */
class EvmetoRewardedAd(private val adUnitId: String) : WebViewFinishListener {

    /**
     * Receives every load, show, click, reward and close callback; it is set to null once the ad
     * is closed.
     */
    var delegate: EvmetoRewardedAdListener? = null

    /**
     * Read only when requestBid builds the impression, so it must be set before load(); a value of
     * 0 or less sends no floor.
     */
    var bidFloor: Double = 0.0

    /**
     * Becomes true only after a bid with markup is stored, and false again at the start of load()
     * and at show().
     */
    var isReady: Boolean = false
        private set

    /**
     * The bid fields below are filled by requestBid and handleBidResponse, and every later report
     * needs them; when one is null, that report is skipped.
     */
    private var bidId: String? = null
    private var admUrl: Uri? = null
    private var billingPixel: Uri? = null
    private var bidsRawJson: JsonArray? = null
    private var contentInfo: Content? = null
    private var deviceInfo: DeviceInfo? = null
    private var appInfo: AppInfo? = null
    private var userInfo: User? = null

    /**
     * These timestamps mark the load start, when the bid was stored, and when the WebView
     * appeared; they feed the timing metrics and the display time.
     */
    private var loadStartTime: Date? = null
    private var loadEndTime: Date? = null
    private var shownTime: Date? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the other posted callbacks; Main makes
     * state writes and delegate calls run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val json = Json(builderAction = ::configureJson)
    /**
     * Holds the advertising id from the last request and is later passed to reportAdIdentifier.
     */
    private var adSlotId: String = ""
    private var adObject: AdObject? = null

    // ─────────────────────────────────────────────────────────────
    // MARK: Public API
    // ─────────────────────────────────────────────────────────────

    /** Start loading the bid. */
    fun load() {
        // Without SDK initialisation the failure is reported directly on the caller's thread, not
        // through scope.
        if (!EvmetoSDK.isInitialized) {
            delegate?.onAdFailedToLoad(this, InternalError("SDK not initialized"))
            return
        }
        isReady = false
        loadStartTime = Date()
        // The bid request waits for both callbacks: first the user agent, then the advertising id.
        UserAgentFetcher.fetch { ua ->
            AdIdProvider.getAdId { adid ->
                requestBid(this, ua, adid)
            }
        }
    }

    /**
     * Display the loaded ad. If `isReady` is false, no-op.
     * Requires a valid host Activity.
     */
    fun show(activity: Activity?) {
        // Each guard returns without any callback, so show() on a missing or closing activity, or
        // before a load, does nothing.
        activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        if (!isReady) return
        val url = admUrl ?: return
        // Cleared before launching, so a second show() is a no-op until another load succeeds.
        isReady = false

        // Register self against a fresh session id, then launch the WebViewActivity.
        val sessionId = UUID.randomUUID().toString()
        // The WeakReference lets the activity find this listener by session id without keeping the
        // ad in memory.
        EvmetoWebViewActivity.sessionActivities[sessionId] = WeakReference(this)

        val intent = Intent(activity, EvmetoWebViewActivity::class.java).apply {
            putExtra("session_id", sessionId)
            putExtra("ad_unit_id", adUnitId)
            putExtra("ad_url", url.toString())
            // Optional extras are added only when the matching field is set; the objects are sent
            // as JSON strings made by the same lenient Json.
            deviceInfo?.let {
                putExtra("device_json", json.encodeToString(DeviceInfo.serializer(), it))
            }
            appInfo?.let {
                putExtra("app_json", json.encodeToString(AppInfo.serializer(), it))
            }
            adObject?.let {
                putExtra("ad_object_json", json.encodeToString(AdObject.serializer(), it))
            }
            bidsRawJson?.let {
                putExtra("bids_raw_json", json.encodeToString(JsonElement.serializer(), it))
            }
            bidId?.let {
                putExtra("bid_id", it)
            }
            putExtra("is_interactive", true)
        }
        activity.startActivity(intent)
    }

    // ─────────────────────────────────────────────────────────────
    // MARK: WebView lifecycle callbacks
    // ─────────────────────────────────────────────────────────────

    override fun onWebViewShown(activity: EvmetoWebViewActivity) {
        shownTime = Date()
        delegate?.onAdShown(this)

        val billing = billingPixel
        val device = deviceInfo
        val app = appInfo
        val raw = bidsRawJson
        // With all tracking context present, the billing pixel goes through the tracker; otherwise
        // burl alone is hit with a plain GET, and nothing is sent when burl is absent.
        if (billing != null && device != null && app != null && raw != null) {
            EvmetoAdTracker.fireBillingPixel(billing, device, app, raw, userInfo, contentInfo)
        } else {
            billing?.let(AdHttpClient::fireGet)
        }

        val raw2 = bidsRawJson ?: return
        // The event time is overwritten with the show time in epoch seconds, replacing the load
        // time set when adObject was built.
        adObject?.event_ts = System.currentTimeMillis() / 1000
        EvmetoAdTracker.reportAdIdentifier(adSlotId, raw2, userInfo)
    }

    override fun onWebViewFinishedLoad(activity: EvmetoWebViewActivity) {
        val started = loadStartTime ?: return
        val finished = loadEndTime ?: return
        val device = deviceInfo ?: return
        val app = appInfo ?: return
        val raw = bidsRawJson ?: return
        val wvDone = Date()

        // Example: load started at 0 ms, bid stored at 1500 ms, WebView done at 2700 ms gives 1.5,
        // 1.2 and 2.7 seconds.
        val bid2wvDiff = (finished.time - started.time) / 1000.0
        val wvLoadDiff = (wvDone.time - finished.time) / 1000.0
        val total = (wvDone.time - started.time) / 1000.0

        EvmetoAdTracker.reportAdShowMetrics(
            bid2wvDiff,
            wvLoadDiff,
            total,
            adUnitId,
            device,
            app,
            raw,
            userInfo,
            contentInfo,
        )
    }

    /**
     * The click is logged before the delegate hears of it.
     */
    override fun onWebViewClicked(activity: EvmetoWebViewActivity, clickId: String?, clickEvent: String?, targetUrl: String?) {
        logClick(clickId, clickEvent, targetUrl)
        delegate?.onAdClicked(this)
    }

    override fun onWebViewClosed(activity: EvmetoWebViewActivity) {
        val id = bidId
        val device = deviceInfo
        val app = appInfo
        val ad = adObject
        val raw = bidsRawJson
        // The close report needs all five fields, but the reward and onAdClosed below fire even
        // when the report is skipped.
        if (id != null && device != null && app != null && ad != null && raw != null) {
            // Integer division truncates: 12900 ms on screen reports 12 seconds; if the ad was
            // never marked shown, 0 is reported.
            val displayTime = shownTime?.let { ((Date().time - it.time) / 1000L).toInt() } ?: 0
            val cid = EvmetoAdTracker.encodeBidPayload(id, ad.campaign_id)
            EvmetoAdTracker.reportClick(
                id,
                cid,
                displayTime,
                "rewarded_ad",
                "close_button",
                device,
                app,
                raw,
                userInfo,
                "close",
                null,
            )
        }
        // Reward fires on close.
        delegate?.onUserEarnedReward(this, EvmetoReward.standard)
        delegate?.onAdClosed(this)
        // After this, the instance is single-use: its delegate is gone and the cancelled scope
        // runs no further posted callbacks, including those of a later load.
        delegate = null
        scope.cancel()
    }

    // ─────────────────────────────────────────────────────────────
    // MARK: Internal — bid request + parsing
    // ─────────────────────────────────────────────────────────────

    private fun getBidEndpoint(): String = "${EvmetoSDK.endpoint}/bid"

    private fun getBillingEndpointBase(): String = "${EvmetoSDK.endpoint}/v1/billing"

    private fun requestBid(userAgent: String, adid: String) {
        val ctx = EvmetoSDK.appContext
        val packageName = ctx.packageName
        // A null version name is sent as "1.0".
        val versionName = ctx.packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"

        adSlotId = adid
        val device = DeviceInfo(adid, userAgent, NetworkMonitor.connectionType(NetworkMonitor.current))
        val content = EvmetoSDK.contentContext?.let {
            Content(
                series_name = it.seriesName,
                episode_number = it.episodeNumber,
                url = it.url,
            )
        }
        // The app, device and content objects are also saved to fields so that show() and the
        // trackers can reuse them.
        val app = AppInfo(
            bundle = packageName!!,
            ver = versionName,
            sdk_ver = EvmetoSDK.version,
            content = content,
        )

        deviceInfo = device
        appInfo = app
        contentInfo = content

        val reqId = UUID.randomUUID().toString()
        val imp = Impression(
            adUnitId,
            InterstitialSpec(),
            null,
            null,
            null,
            if (bidFloor > 0) bidFloor else null,
            AdType.REWARDED,
        )
        userInfo = EvmetoSDK.privacyContext?.let {
            User(
                user_id = it.userId,
                hashed_email = it.email,
                is_paid_user = it.isPaidUser,
                age = it.age,
            )
        }
        val bidRequest = BidRequest(
            id = reqId,
            app = app,
            device = device,
            imp = listOf(imp),
            user = userInfo,
        )

        // The request is reported before the HTTP call, so it is counted even if sending fails.
        EvmetoAdTracker.reportAdRequest(bidFloor, adUnitId, deviceInfo!!, appInfo!!, userInfo, contentInfo)

        try {
            val httpBody = json.encodeToString(BidRequest.serializer(), bidRequest)
            val finalUrl = Uri.parse(getBidEndpoint())
            if (finalUrl == Uri.EMPTY) return

            // The API key header is sent only when a key is set; otherwise the header map is
            // empty.
            val headers = EvmetoSDK.apiKey?.let { mapOf("X-API-Key" to it) }.orEmpty()
            AdHttpClient.post(finalUrl, httpBody, headers,
                ::handleBidResponse,
                { call, e -> onBidRequestFailed(this, call, e) },
            )
        } catch (e: Exception) {
            // An encoding or setup error is posted to the delegate on the main dispatcher like
            // other load failures.
            scope.launch {
                delegate?.onAdFailedToLoad(this@EvmetoRewardedAd, e)
            }
        }
    }

    private fun handleBidResponse(response: Response) {
        // A null body or an empty string counts as no data, not as a parse error.
        val rawString = response.body?.string()
        if (rawString.isNullOrEmpty()) {
            scope.launch {
                delegate?.onAdFailedToLoad(this@EvmetoRewardedAd, NoDataError.noData)
            }
            return
        }
        try {
            val rawTree = json.parseToJsonElement(rawString)
            // Unknown keys are skipped, but malformed JSON or missing required fields throw and
            // are reported in the catch below.
            val bidResponse = json.decodeFromJsonElement(BidResponse.serializer(), rawTree)
            // Store the first raw bid as a single-element JsonArray.
            extractRawBidsFlat(rawTree)
                .firstOrNull()
                ?.let { scope.launch { bidsRawJson = JsonArray(listOf(it)) } }
            // Only the first bid of the first seat is used; the rest are ignored.
            val bid = bidResponse.seatbid?.firstOrNull()?.bid?.firstOrNull()
            val adm = bid?.adm
            // A bid without adm counts as no bid, even if other fields are present.
            if (bid != null && adm != null) {
                scope.launch {
                    bidId = bid.bid_id
                    admUrl = Uri.parse(adm)
                    billingPixel = bid.burl?.let(Uri::parse)
                    // adObject exists only when the bid has ext; missing ids become empty strings,
                    // and its time is the load time in epoch seconds.
                    adObject = bid.ext?.let { AdObject(adm, it.campaign_id ?: "", it.advertiser_id ?: "", it.ad_group_id ?: "", System.currentTimeMillis() / 1000, AdType.REWARDED) }
                    loadEndTime = Date()
                    // isReady is set after every field is stored, in the same main-thread block,
                    // so show() never sees a half-filled bid.
                    isReady = true
                    delegate?.onAdLoaded(this@EvmetoRewardedAd)
                }
            } else {
                scope.launch {
                    delegate?.onAdFailedToLoad(this@EvmetoRewardedAd, NoBidError.noBid)
                }
            }
        } catch (e: Exception) {
            scope.launch {
                delegate?.onAdFailedToLoad(this@EvmetoRewardedAd, e)
            }
        }
    }

    private fun onBidRequestFailed(call: Call, e: IOException) {
        scope.launch {
            delegate?.onAdFailedToLoad(this@EvmetoRewardedAd, e)
        }
    }

    /**
     * Each required field must be present; if one is missing, the click goes unreported, though
     * onAdClicked still fires.
     */
    private fun logClick(clickId: String?, clickEvent: String?, redirectUrl: String?) {
        val id = bidId ?: return
        val device = deviceInfo ?: return
        val app = appInfo ?: return
        val ad = adObject ?: return
        val raw = bidsRawJson ?: return
        val displayTime = shownTime?.let { ((Date().time - it.time) / 1000L).toInt() } ?: 0
        // A click id from the page wins; otherwise one is built from the bid id and campaign id.
        val cid = clickId ?: EvmetoAdTracker.encodeBidPayload(id, ad.campaign_id)
        // The click event wins; else the redirect URL is classified; with neither, the slot is
        // null.
        val slot = clickEvent ?: redirectUrl?.let(EvmetoAdTracker::classifyUrl)
        EvmetoAdTracker.reportClick(
            id,
            cid,
            displayTime,
            "rewarded_ad",
            "rewarded_ad",
            device,
            app,
            raw,
            userInfo,
            slot,
            redirectUrl,
        )
    }

    /**
     * Bridges with nullable parameters, used as callbacks by load() and requestBid.
     */
    companion object {
        /** Settings of the ad's Json: unknown keys in a bid response are skipped. */
        fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }

        /** Sends the bid request once load() has the user agent and the advertising id. */
        fun requestBid(ad: EvmetoRewardedAd?, userAgent: String?, adid: String?) {
            // Every argument is unwrapped with !!, so a null user agent or advertising id throws
            // here.
            ad!!.requestBid(userAgent!!, adid!!)
        }

        /** A failed bid request is reported to the delegate on the main dispatcher. */
        fun onBidRequestFailed(ad: EvmetoRewardedAd?, call: Call?, e: IOException?) {
            ad!!.onBidRequestFailed(call!!, e!!)
        }
    }
}
