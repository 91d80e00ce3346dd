/*
 * Fire-and-forget reporting of ad lifecycle events. Each report or fire call launches a coroutine
 * on one shared IO scope, and its SupervisorJob keeps a failing send from cancelling the others.
 * The private send functions pass the data to job or sender objects. The deep-link event is built
 * here and posted directly as a JSON body with the API key header. Shared helpers classify target
 * URLs, append click IDs, derive the log URL from EvmetoSDK.endpoint and pack bid and campaign IDs
 * into a Base64 JSON token.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoSDK
import android.net.Uri
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.text.Charsets

/**
 * Reports ad events, requests, clicks and identifiers in the background.
 */
internal object EvmetoAdTracker {

    // ---- Serialization ----
    internal val json = Json { ignoreUnknownKeys = true }

    // ---- Coroutines ----
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // ---- URL classification ----
    internal fun classifyUrl(url: String): String {
        // The tests are case-insensitive substring matches over the whole URL, query included.
        // Branches are checked in order, so a play.google.com link whose query contains one of the
        // first branch's fragments gets the first label.
        val lower = url.lowercase()
        return when {
            // Shopify store domains go to shopify
            lower.contains("shopify.com") || lower.contains("myshopify.com") ||
                    lower.contains("gemshop") || lower.contains("fashion-outlet") -> "shopify"
            // Google Play goes to google_play
            lower.contains("play.google.com") -> "google_play"
            // Everything else goes to others
            else -> "others"
        }
    }

    internal fun appendClickId(url: String, clickId: String): String {
        // The separator is '&' whenever the URL already contains '?'. For example, "a?x=1" with
        // clickId 7 gives "a?x=1&click_id=7", and "a" gives "a?click_id=7". clickId is appended
        // exactly as given.
        val separator = if (url.contains("?")) "&" else "?"
        return "$url${separator}click_id=$clickId"
    }

    // ---- Headers ----
    internal fun apiKeyHeaders(): LinkedHashMap<String, String> = LinkedHashMap<String, String>().apply {
        // Without an API key the map stays empty, and requests go out with no key header.
        EvmetoSDK.apiKey?.let { put("X-API-Key", it) }
    }

    // ---- Reporting ----
    internal fun reportAdShowMetrics(
        responseArrivedSeconds: Double,
        creativeRenderSeconds: Double,
        renderE2eSeconds: Double,
        adUnitId: String,
        device: DeviceInfo,
        app: AppInfo,
        adObject: JsonArray,
        user: User?,
        content: Content?,
    ) {
        // This returns at once and the send runs later, so the caller never learns whether it
        // succeeded. The other report functions below behave the same way.
        scope.launch {
            sendAdShowMetrics(responseArrivedSeconds, creativeRenderSeconds, renderE2eSeconds, adUnitId, device, app, adObject, user, content)
        }
    }

    internal fun reportAdRequest(
        bidFloor: Double,
        adUnitId: String,
        device: DeviceInfo,
        app: AppInfo,
        user: User?,
        content: Content?
    ) {
        scope.launch {
            sendAdRequest(bidFloor, adUnitId, device, app, user, content)
        }
    }

    internal fun reportAdLoadEvent(
        bidFloor: Double,
        responseId: String?,
        adUnitId: String,
        device: DeviceInfo,
        app: AppInfo,
        adObject: JsonElement,
        user: User?,
        content: Content?
    ) {
        scope.launch {
            sendAdLoadEvent(bidFloor, responseId, adUnitId, device, app, adObject, user, content)
        }
    }

    internal fun reportDeepLink(
        uri: Uri,
        device: DeviceInfo,
        app: AppInfo,
        adObject: JsonArray,
        user: User?,
        content: Content?
    ) {
        scope.launch {
            sendDeepLink(device, app, adObject, user, content, uri)
        }
    }

    internal fun reportAdIdentifier(
        adid: String,
        adObject: JsonArray,
        user: User?
    ) {
        // An empty ID, which AdIdProvider yields when its lookup fails, sends nothing at all.
        if (adid.isNotEmpty()) {
            scope.launch {
                sendAdIdentifier(adid, adObject, user)
            }
        }
    }

    internal fun reportClick(
        bidId: String,
        clickId: String,
        adPlaybackSecond: Int,
        clickContext: String,
        clickedTarget: String,
        device: DeviceInfo,
        app: AppInfo,
        adObject: JsonElement,
        user: User?,
        clickEvent: String?,
        targetUrl: String?,
    ) {
        scope.launch {
            sendClick(
                bidId, clickId, adPlaybackSecond, clickContext, clickedTarget,
                clickEvent, targetUrl, device, app, adObject, user
            )
        }
    }

    internal fun fireBillingPixel(
        billingUrl: Uri,
        device: DeviceInfo,
        app: AppInfo,
        adObject: JsonElement,
        user: User?,
        content: Content?
    ) {
        // All reports share a multi-threaded IO dispatcher, so the billing pixel and other events
        // may be sent in any order relative to each other.
        scope.launch {
            BillingPixelSender(device, app, adObject, user, content, billingUrl).send()
        }
    }

    // ---- Sending (on the IO pool) ----
    private fun sendAdShowMetrics(
        responseArrivedSeconds: Double, creativeRenderSeconds: Double, renderE2eSeconds: Double, adUnitId: String,
        device: DeviceInfo, app: AppInfo, adObject: JsonArray, user: User?, content: Content?,
    ) = AdShowMetricsJob(responseArrivedSeconds, creativeRenderSeconds, renderE2eSeconds, adUnitId, device, app, adObject, user, content).run()

    private fun sendAdRequest(
        bidFloor: Double, adUnitId: String, device: DeviceInfo, app: AppInfo, user: User?, content: Content?,
    ) = AdLoadRequestJob(bidFloor, adUnitId, device, app, user, content).run()

    private fun sendAdLoadEvent(
        bidFloor: Double, responseId: String?, adUnitId: String, device: DeviceInfo, app: AppInfo,
        adObject: JsonElement, user: User?, content: Content?,
    ) = AdLoadReceivedSender(bidFloor, responseId ?: "", adUnitId, device, app, adObject, user, content).send()

    private suspend fun sendAdIdentifier(adid: String, adObject: JsonArray, user: User?) =
        UserProfileUpdateJob(adid, adObject, user).send()

    private suspend fun sendClick(
        bidId: String, clickId: String, adPlaybackSecond: Int, clickContext: String, clickedTarget: String,
        clickEvent: String?, targetUrl: String?, device: DeviceInfo, app: AppInfo, adObject: JsonElement, user: User?,
    ) = ClickSendJob(bidId, clickId, adPlaybackSecond, clickContext, clickedTarget, clickEvent, targetUrl, device, app, adObject, user).send()

    /** Posts a "DeepLink" event with the opened URI to {log url's last segment}/deep_link. */
    private fun sendDeepLink(device: DeviceInfo, app: AppInfo, adObject: JsonArray, user: User?, content: Content?, uri: Uri) {
        val base = Uri.parse(adsLoadingLogUrl())
        if (base == Uri.EMPTY) return
        // Only the last segment of the base path is kept, followed by deep_link. A base path of
        // /logging/adsloading becomes adsloading/deep_link, dropping logging and any path the
        // endpoint carried before it. A path with no '/' is kept whole, and a null path becomes
        // empty.
        val url = base.buildUpon().path(base.path?.let { it.substringAfterLast("/", it) } ?: "").appendPath("deep_link").build()
        try {
            val body = buildJsonObject {
                put("type", "DeepLink")
                // The timestamp is in milliseconds since the epoch, taken when the body is built
                // rather than when the report was requested.
                put("timestamp", System.currentTimeMillis())
                put("url", uri.toString())
                put("device", json.encodeToJsonElement(DeviceInfo.serializer(), device))
                put("app", json.encodeToJsonElement(AppInfo.serializer(), app))
                put("ad_object", adObject)
                // When user or content is absent, its key is left out of the body rather than sent
                // as null.
                user?.let { put("user", json.encodeToJsonElement(User.serializer(), it)) }
                content?.let { put("content", json.encodeToJsonElement(Content.serializer(), it)) }
            }
            AdHttpClient.postJson(url, body.toString(), apiKeyHeaders())
        } catch (_: Exception) {
            // The event is dropped when it cannot be encoded or sent.
        }
    }

    // ---- Utilities ----
    internal fun adsLoadingLogUrl(): String = "${EvmetoSDK.endpoint}/logging/adsloading"

    /**
     * The token is the JSON form of ClickIdPayload, which includes the current time in
     * milliseconds. The same bid and campaign therefore give a different token in each
     * millisecond.
     */
    internal fun encodeBidPayload(bidId: String, campaignId: String): String {
        val timestamp = System.currentTimeMillis()
        val payload = ClickIdPayload(bidId, campaignId, timestamp)
        val jsonString = json.encodeToString(ClickIdPayload.serializer(), payload)
        // NO_WRAP keeps the result on a single line without newlines. The standard alphabet's '+',
        // '/' and '=' padding stay in the output.
        return Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
