/*
 * Builds one click report from bid, device, app and user data and posts it as JSON. send derives
 * the click endpoint from the tracker's ads-loading log URL and sends nothing when that URL is
 * empty. Encoding and send failures inside the try are logged, not thrown.
 */
package feedad

import android.net.Uri
import androidx.core.net.toUri
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal class ClickSendJob(
    private val bidId: String,
    private val clickId: String,
    private val adPlaybackSecond: Int,
    private val clickContext: String,
    private val clickedTarget: String,
    private val clickEvent: String?,
    private val targetUrl: String?,
    private val device: DeviceInfo,
    private val appInfo: AppInfo,
    private val adObject: JsonElement,
    private val user: User?
) {
    suspend fun send() {
        val loadingUrlBase = EvmetoAdTracker.adsLoadingLogUrl().toUri()
        if (loadingUrlBase == Uri.EMPTY) {
            return
        }
        // Keeps only the last path segment, and the whole path if it has no slash. E.g. a log path
        // /v1/logs/loading yields the segments loading then click, so v1 and logs are dropped.
        val restBasePath = loadingUrlBase.path?.let { it.substringAfterLast("/", it) } ?: ""
        val url = loadingUrlBase.buildUpon().path(restBasePath).appendPath("click").build()
        if (url == Uri.EMPTY) {
            return
        }
        // Epoch milliseconds, taken once just before the message is built.
        val requestTimestamp = System.currentTimeMillis()

        val message = ClickMessage(
            timestamp = requestTimestamp,
            bid_id = bidId,
            click_id = clickId,
            ad_playback_second = adPlaybackSecond,
            click_context = clickContext,
            clicked_target = clickedTarget,
            click_event = clickEvent,
            target_url = targetUrl,
            device = device,
            app = appInfo,
            ad_object = ((adObject as? JsonArray)?.first() ?: adObject).jsonObject,
            user = user
        )

        try {
            val jsonString = EvmetoAdTracker.json.encodeToString(ClickMessageSerializer, message)
            "Sending Click JSON: $jsonString".d()
            // The response callback is empty, so the result of the post is not checked.
            AdHttpClient.postJson(url, jsonString, EvmetoAdTracker.apiKeyHeaders()) { }

        } catch (e: Exception) {
            "Failed to encode banner click: ${e.message}".w()
        }
    }
}
