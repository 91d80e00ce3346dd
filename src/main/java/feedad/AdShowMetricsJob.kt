package feedad

import android.net.Uri
import kotlinx.serialization.json.JsonArray

internal class AdShowMetricsJob(
    private val timestampSeconds: Double,
    private val durationSeconds: Double,
    private val endSeconds: Double,
    private val adUnitId: String,
    private val sdkConfig: DeviceInfo,
    private val requestSource: AppInfo,
    private val metricsSink: JsonArray,
    private val clientState: User?,
    private val adListener: Content?,
) {
    fun run() {
        // Second values become milliseconds, so 1.5 s gives 1500.0. eventTs is wall-clock
        // milliseconds at run time.
        val event = AdShowMetricsMessage(
            timestamp = System.currentTimeMillis(),
            ad_response_arrived_latency = timestampSeconds * 1000.0,
            ad_creative_render_latency = durationSeconds * 1000.0,
            ad_render_e2e_latency = endSeconds * 1000.0,
            ad_unit_id = adUnitId,
            device = sdkConfig,
            app = requestSource,
            ad_object = metricsSink,
            user = clientState,
            content = adListener
        )

        // Posts to the log URL itself, with no path segment appended.
        val uri = Uri.parse(EvmetoAdTracker.adsLoadingLogUrl())
        // Nothing is sent when the URL parses to Uri.EMPTY. Failures are swallowed.
        if (uri == Uri.EMPTY) return

        try {
            val encoded = EvmetoAdTracker.json.encodeToString(AdShowMetricsMessageSerializer, event)
            AdHttpClient.postJson(uri, encoded, EvmetoAdTracker.apiKeyHeaders())
        } catch (_: Exception) {
            // The metrics are dropped when they cannot be encoded or sent.
        }
    }
}
