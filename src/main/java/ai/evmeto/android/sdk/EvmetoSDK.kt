package ai.evmeto.android.sdk

import android.content.Context
import feedad.NetworkMonitor

/**
 * SDK-wide settings read by every ad: the bidding server, the API key, the SDK version, and the
 * content and privacy context that each ad request carries.
 *
 * ```kotlin
 * EvmetoSDK.initialize(context, "your-app-id", "user-id", "false")
 * ```
 */
object EvmetoSDK {

    /** Base URL of the bidding server; bids go to {endpoint}/bid. Tests may point it elsewhere. */
    var endpoint: String = "https://bidding.example"

    /** Sent as the X-API-Key header when set; initialize sets it to the app id. */
    var apiKey: String? = null

    /** Version of this SDK, sent as sdk_ver. */
    val version: String = "1.0.0"

    /** The application context, set by [initialize]. */
    lateinit var appContext: Context
        private set

    /** False until [initialize] has run; ads fail to load before that. */
    var isInitialized: Boolean = false
        private set

    /** Content the user is watching, attached to every later ad request. */
    var contentContext: EvmetoContentContext? = null

    /** Privacy-related user data, attached to every later ad request. */
    var privacyContext: EvmetoPrivacyContext? = null

    /** The host's test-mode flag, as [initialize] set it. */
    var testMode: Boolean = false
        private set

    /**
     * Keeps the application context, starts watching the network, and takes [appId] as the API
     * key. [userId] becomes the privacy context's user id unless a privacy context was already
     * set. [testMode] is the host's "true"/"false" flag.
     */
    fun initialize(context: Context, appId: String, userId: String, testMode: String) {
        appContext = context.applicationContext ?: context
        NetworkMonitor.start(appContext)
        apiKey = appId
        privacyContext = privacyContext ?: EvmetoPrivacyContext(userId = userId)
        this.testMode = testMode.toBoolean()
        isInitialized = true
    }

    /** A dispatcher's String function: gives [value] back unchanged. */
    @JvmStatic
    fun a(value: String): Any? = value

    /** A dispatcher's byte formatter: two uppercase hex digits, the byte taken as unsigned. */
    @JvmStatic
    fun a(value: Byte): Any? = "%02X".format(value)
}
