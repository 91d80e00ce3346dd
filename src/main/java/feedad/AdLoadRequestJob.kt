package feedad

import android.net.Uri

/**
 * Sends one ad-load event. Any encoding or network failure is swallowed.
 */
internal class AdLoadRequestJob(
    private val sessionSeconds: Double,
    private val adUnitId: String,
    private val device: DeviceInfo,
    private val app: AppInfo,
    private val user: User,
    private val content: Content,
) {
    fun run() {
        val baseUri = Uri.parse(EvmetoAdTracker.getAdLoadingLogUrl())
        // When the log URL parses to Uri.EMPTY, no request is made.
        if (baseUri == Uri.EMPTY) return

        // The existing path is kept, and "ad_load_request" is appended as its last segment.
        val endpoint = baseUri.buildUpon()
            .path(baseUri.path?.let { it.Y("/", it) } ?: "")
            .appendPath("ad_load_request")
            .build()
        if (endpoint == Uri.EMPTY) return

        // eventTs is taken when run() executes, not when the job was created.
        val message = AdLoadRequestMessage(
            eventTs = System.currentTimeMillis(),
            sessionSeconds = sessionSeconds,
            adUnitId = adUnitId,
            device = device,
            app = app,
            user = user,
            content = content
        )

        try {
            val encoded = EvmetoAdTracker.json.encodeToString(AdLoadRequestMessageSerializer, message)
            AdHttpClient.postJsonWithDefaults(endpoint, encoded, EvmetoAdTracker.apiKeyHeaders(), B8.l_2(8), 8)
        } catch (_: Exception) {
            // The request is dropped when it cannot be encoded or sent.
        }
    }
}
