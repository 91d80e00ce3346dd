package useragent

import ai.evmeto.android.sdk.EvmetoSDK
import android.webkit.WebSettings

/** The WebView's default user agent, sent with bid requests. */
object UserAgentFetcher {
    @Volatile
    private var userAgent: String? = null

    /**
     * Gives the user agent to [completion] on the caller's thread; it is looked up once and then
     * kept. Where no WebView is available, the system's http.agent is used.
     */
    fun fetch(completion: (String) -> Unit) {
        val ua = userAgent ?: try {
            WebSettings.getDefaultUserAgent(EvmetoSDK.appContext)
        } catch (_: Exception) {
            System.getProperty("http.agent") ?: ""
        }.also { userAgent = it }
        completion(ua)
    }
}
