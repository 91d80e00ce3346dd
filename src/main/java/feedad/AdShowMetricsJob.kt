/*
 * Reports ad display latencies. run() converts three timings from seconds to milliseconds and
 * bundles them with the ad unit, device, app, raw ad JSON array, and optional user and content. It
 * posts the encoded message unchanged to the tracker's logging URL, unlike the load-request job,
 * which appends a path segment. A blank URL or any encoding or network exception ends the call
 * silently.
 */
package feedad

import android.net.Uri
import kotlinx.serialization.json.JsonArray

internal class AdShowMetricsJob(
    private val responseArrivedSeconds: Double,
    private val creativeRenderSeconds: Double,
    private val renderE2eSeconds: Double,
    private val adUnitId: String,
    private val device: DeviceInfo,
    private val app: AppInfo,
    private val adObject: JsonArray,
    private val user: User?,
    private val content: Content?,
) {
    fun run() {
        // Second values become milliseconds, so 1.5 s gives 1500.0. timestamp is wall-clock
        // milliseconds at run time.
        val event = AdShowMetricsMessage(
            timestamp = System.currentTimeMillis(),
            ad_response_arrived_latency = responseArrivedSeconds * 1000.0,
            ad_creative_render_latency = creativeRenderSeconds * 1000.0,
            ad_render_e2e_latency = renderE2eSeconds * 1000.0,
            ad_unit_id = adUnitId,
            device = device,
            app = app,
            ad_object = adObject,
            user = user,
            content = content
        )

        val uri = Uri.parse(EvmetoAdTracker.adsLoadingLogUrl())
        if (uri == Uri.EMPTY) return

        try {
            // Encodes with the custom AdShowMetricsMessageSerializer rather than a generated
            // serializer().
            val encoded = EvmetoAdTracker.json.encodeToString(AdShowMetricsMessageSerializer, event)
            AdHttpClient.postJson(uri, encoded, EvmetoAdTracker.apiKeyHeaders())
        } catch (_: Exception) {
            // The metrics are dropped when they cannot be encoded or sent.
        }
    }
}
