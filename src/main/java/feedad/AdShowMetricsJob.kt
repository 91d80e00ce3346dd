package feedad

import android.net.Uri

internal class AdShowMetricsJob(
    private val timestampSeconds: Double,
    private val durationSeconds: Double,
    private val endSeconds: Double,
    private val adUnitId: String,
    private val sdkConfig: DeviceInfo,
    private val requestSource: AppInfo,
    private val metricsSink: G8.e_2,
    private val clientState: User,
    private val adListener: Content,
) {
    fun run() {
        // Second values become milliseconds, so 1.5 s gives 1500.0. eventTs is wall-clock
        // milliseconds at run time.
        val event = AdShowMetrics(
            eventTs = System.currentTimeMillis(),
            timestampMs = timestampSeconds * 1000.0,
            durationMs = durationSeconds * 1000.0,
            endMs = endSeconds * 1000.0,
            adUnitId = adUnitId,
            device = sdkConfig,
            app = requestSource,
            metrics = metricsSink,
            user = clientState,
            content = adListener
        )

        // Posts to the log URL itself, with no path segment appended.
        val uri = Uri.parse(EvmetoAdTracker.getAdLoadingLogUrl())
        // Nothing is sent when the URL parses to Uri.EMPTY. Failures are swallowed.
        if (uri == Uri.EMPTY) return

        try {
            val encoded = EvmetoAdTracker.json.encodeToString(AdShowMetricsMessageSerializer, event)
            AdHttpClient.postJsonWithDefaults(uri, encoded, EvmetoAdTracker.apiKeyHeaders(), B8.l_2(9), 8)
        } catch (_: Exception) {
            // The metrics are dropped when they cannot be encoded or sent.
        }
    }
}
