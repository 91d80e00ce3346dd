package feedad

import android.net.Uri
import androidx.core.net.toUri

class ClickSendJob(
    private val bidId: String,
    private val clickId: String,
    private val adPlaybackSecond: Int,
    private val clickContext: String,
    private val clickedTarget: String,
    private val clickEvent: String,
    private val targetUrl: String,
    private val device: DeviceInfo,
    private val appInfo: AppInfo,
    private val adObject: G8.m_2,
    private val user: User
) {
    suspend fun send() {
        val loadingUrlBase = getAdLoadingLogUrl().toUri()
        // An empty log URL drops the click before any request is built.
        if (loadingUrlBase == Uri.EMPTY) {
            return
        }
        // Keeps only the last path segment, or the whole path if it has no slash. E.g.
        // "/v1/ad/load" keeps "load", and "click" is appended after it.
        val restBasePath = loadingUrlBase.path?.let { it.substringAfterLast("/", it) } ?: ""
        val url = loadingUrlBase.buildUpon().path(restBasePath).appendPath("click").build()
        if (url == Uri.EMPTY) {
            return
        }
        val requestTimestamp = System.currentTimeMillis()

        val message = ClickMessage(
            timestamp = requestTimestamp,
            bidId = bidId,
            clickId = clickId,
            adPlaybackSecond = adPlaybackSecond,
            clickContext = clickContext,
            clickedTarget = clickedTarget,
            clickEvent = clickEvent,
            targetUrl = targetUrl,
            device = device,
            app = appInfo,
            ad = adObject,
            user = user
        )

        // Exceptions from encoding or posting are logged as warnings, not rethrown.
        try {
            val jsonString = json.encodeToString(ClickMessageSerializer, message)
            "Sending Click JSON: $jsonString".d()
            // The empty callback means the response outcome is ignored.
            AdHttpClient.postJsonWithDefaults(url, jsonString, apiKeyHeaders()) { }

        } catch (e: Exception) {
            "Failed to encode banner click: ${e.message}".w()
        }
    }
}
