/*
 * Posts a one-off log event when a valid ad response arrives: send derives its endpoint from the
 * tracker's ads-loading log URL, wraps the constructor's bid and context data with the current
 * timestamp, encodes it and posts it with API-key headers.
 */
package feedad

import android.net.Uri
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal class AdLoadReceivedSender(
    private val bidFloor: Double,
    private val responseId: String,
    private val adUnitId: String,
    private val device: DeviceInfo,
    private val app: AppInfo,
    private val rawBidJson: JsonElement,
    private val user: User?,
    private val content: Content?
) {
    fun send() {
        val baseLogUrl = Uri.parse(EvmetoAdTracker.adsLoadingLogUrl())
        if (baseLogUrl == Uri.EMPTY) {
            return
        }

        // Keeps only the base path's final segment, so a path of /v1/logs/ads_loading becomes
        // ads_loading/ad_load_received_valid_response; a null path gives an empty segment.
        val lastSegment = baseLogUrl.path?.substringAfterLast("/") ?: ""
        val url = baseLogUrl.buildUpon()
            .path(lastSegment)
            .appendPath("ad_load_received_valid_response")
            .build()
        if (url == Uri.EMPTY) {
            return
        }

        val timestamp = System.currentTimeMillis()
        // An array bid keeps only its first element; an empty array or a non-object element throws
        // here, outside the try.
        val message = AdLoadReceivedValidResponseMessage(
            timestamp = timestamp,
            bidFloor = bidFloor,
            responseId = responseId,
            adUnitId = adUnitId,
            device = device,
            app = app,
            adObject = ((rawBidJson as? JsonArray)?.first() ?: rawBidJson).jsonObject,
            user = user,
            content = content
        )

        try {
            val jsonBody = EvmetoAdTracker.json.encodeToString(AdLoadReceivedValidResponseSerializer, message)
            AdHttpClient.postJson(
                url = url,
                jsonBody = jsonBody,
                headers = EvmetoAdTracker.apiKeyHeaders()
            ) { }
        } catch (e: Exception) {
            // Encoding failures are ignored
        }
    }
}
