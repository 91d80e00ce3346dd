/*
 * Runnable whose kind picks one of three ad actions. Kind 1 reports a click to the listener
 * registered for the activity's session. Kind 0 loads a URL into the WebView, or downloads .zip
 * URLs with OkHttp. Any other kind posts a JSON payload enriched with device, app, bid and click
 * data, but only to a host matching the SDK endpoint or one fixed host. The meaning of userAgent
 * and url changes with kind.
 */
package webview

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import ai.evmeto.android.sdk.EvmetoSDK
import android.net.Uri
import app.ui.callbacks.CallbackAdapter
import feedad.AdHttpClient
import feedad.EvmetoAdTracker
import feedad.AppInfoSerializer
import feedad.DeviceInfoSerializer
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

class MetricsTask(
    val activity: EvmetoWebViewActivity,
    val userAgent: String?,
    val url: String?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // Null unless both bidId and the ad object's campaign_id are set; it is still
                // stored on the activity, replacing any earlier value.
                val computedBaseUrl = activity.bidId?.let {
                    bid ->
                    activity.adObject?.campaign_id?.let { cid -> EvmetoAdTracker.encodeBidPayload(bid, cid) }
                }
                activity.baseUrl = computedBaseUrl

                val sessionId = activity.sessionId
                // A missing session entry or a cleared reference leaves listener null, and the
                // click callback is skipped.
                val listener = EvmetoWebViewActivity.sessionActivities[sessionId]?.let {
                    ref ->
                    ref.get()
                }

                listener?.onWebViewClicked(
                    activity,
                    computedBaseUrl,
                    userAgent,
                    url
                )
            }
            0 -> {
                val url = url ?: return
                activity.webView.settings.userAgentString = userAgent

                // Lowercasing with Locale.ROOT makes "A.ZIP" match. The query is part of the
                // string, so "a.zip?x=1" is loaded directly instead.
                if (url.lowercase(Locale.ROOT).endsWith(".zip")) {
                    val client = OkHttpClient()

                    val request = Request.Builder().url(url).apply {
                        userAgent?.let { ua ->
                            header("User-Agent", ua)
                        }
                    }.build()

                    // The response is handled asynchronously by CallbackAdapter with kind 11; the
                    // User-Agent header is added only when userAgent is non-null.
                    client.newCall(request).enqueue(CallbackAdapter(activity, 11))
                } else {
                    activity.webView.loadUrl(url)
                }
            }
            else -> {
                // For this kind, userAgent holds the target URL and url holds the JSON payload
                val requestUri = Uri.parse(userAgent)
                val url = url ?: return
                val targetDomain = requestUri.host
                if (targetDomain == null) {
                    return
                }

                // The target host is compared case-insensitively with the SDK endpoint's host; a
                // null endpoint leaves only the fixed host able to match.
                val trustedHost = Uri.parse(EvmetoSDK.endpoint ?: "").host ?: ""

                if (targetDomain.equals(trustedHost, ignoreCase = true) ||
                    targetDomain.equals("bidding.example", ignoreCase = true)
                ) {
                    val json = Json { ignoreUnknownKeys = true }

                    var payload = url
                    // If the text is not a JSON object, the exception is swallowed and the
                    // unchanged string is posted. Keys set below replace same-named keys from the
                    // input.
                    try {
                        val p = json.decodeFromString(
                            JsonObject.serializer(),
                            url
                        ).toMutableMap()
                        // Inject device info if we have it!
                        activity.deviceInfo?.let { d ->
                            p["device"] = json.encodeToJsonElement(DeviceInfoSerializer, d)
                        }
                        activity.appInfo?.let { a ->
                            p["app"] = json.encodeToJsonElement(AppInfoSerializer, a)
                        }
                        activity.bidsRaw?.let { r ->
                            p["ad_object"] = r
                        }
                        activity.bidId?.let {
                            b ->
                            p["bid_id"] = JsonPrimitive(b)
                        }
                        // Campaign id of the ad object
                        val cId = activity.adObject?.campaign_id
                        // The click id is derived from the bid id and the campaign id
                        activity.bidId?.let { bId ->
                            cId?.let { vId ->
                                EvmetoAdTracker.encodeBidPayload(bId, vId)
                            }
                        }
                            ?.let { p["click_id"] = JsonPrimitive(it) }
                        // Re-serialize the augmented map as the new payload
                        payload = json.encodeToString(
                            JsonObject.serializer(),
                            JsonObject(p)
                        )
                    } catch (e: Exception) {
                    }

                    // The API key header is sent only when apiKey is set.
                    val headers = EvmetoSDK.apiKey?.let { mapOf("X-API-Key" to it) } ?: emptyMap()
                    AdHttpClient.postJson(requestUri, payload, headers)
                }
            }
        }
    }
}
