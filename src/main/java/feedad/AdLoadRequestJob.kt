/*
 * Sends one ad-load-request event. run() derives an endpoint from the tracker's logging URL and
 * wraps the constructor values in a message. It serializes the message with the tracker's Json and
 * posts it with API-key headers. A blank URL or any exception drops the event silently.
 */
package feedad

import android.net.Uri

internal class AdLoadRequestJob(
    private val bidFloor: Double,
    private val adUnitId: String,
    private val device: DeviceInfo,
    private val app: AppInfo,
    private val user: User?,
    private val content: Content?,
) {
    fun run() {
        val baseUri = Uri.parse(EvmetoAdTracker.adsLoadingLogUrl())
        if (baseUri == Uri.EMPTY) return

        // The new path keeps only the base path's last segment, or the whole path if it has no
        // slash, and adds an ad_load_request segment; for /v1/log the path is built from "log"
        // plus ad_load_request.
        val endpoint = baseUri.buildUpon()
            .path(baseUri.path?.let { it.substringAfterLast("/", it) } ?: "")
            .appendPath("ad_load_request")
            .build()
        if (endpoint == Uri.EMPTY) return

        // timestamp is taken when run() executes, not when the job was created.
        val message = AdLoadRequestedMessage(
            timestamp = System.currentTimeMillis(),
            bid_floor = bidFloor,
            ad_unit_id = adUnitId,
            device = device,
            app = app,
            user = user,
            content = content
        )

        try {
            val encoded = EvmetoAdTracker.json.encodeToString(AdLoadRequestedMessage.serializer(), message)
            AdHttpClient.postJson(endpoint, encoded, EvmetoAdTracker.apiKeyHeaders())
        } catch (_: Exception) {
            // The request is dropped when it cannot be encoded or sent.
        }
    }
}
