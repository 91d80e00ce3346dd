package ai.evmeto.android.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebResourceRequest
import feedad.AdHttpClient
import feedad.AdIdProvider
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One request the server got: path, body and X-API-Key header. */
data class Hit(val path: String, val body: String, val apiKey: String?)

/**
 * The bidding server on localhost: /bid answers [bid], paths in [files] answer their response, every
 * other path (the tracking posts) answers [tracking]. Starting it initialises the SDK against it.
 */
class AdServer : Dispatcher() {
    val server = MockWebServer()
    val hits = CopyOnWriteArrayList<Hit>()
    val files = ConcurrentHashMap<String, MockResponse>()
    var adm = "https://ads.example/creative.html"
    var bid: () -> MockResponse = { MockResponse().setBody(bidJson()) }
    var tracking: () -> MockResponse = { MockResponse() }

    fun url(path: String) = server.url(path).toString()

    fun bidJson() = """{"id":"r1","response_id":"resp-1","cur":"USD","seatbid":[{"seat":"s1","bid":[{"bid_id":"b1","impid":"1","price":1.5,"crid":"cr1",
        "adm":"$adm","burl":"${url("/billing?win=1")}","ext":{"campaign_id":"c9","advertiser_id":"a1","ad_group_id":"g1","tag":2}}]}]}"""

    fun start(): AdServer = apply {
        server.dispatcher = this
        server.start()
        EvmetoSDK.privacyContext = null
        EvmetoSDK.contentContext = null
        EvmetoSDK.initialize(RuntimeEnvironment.getApplication(), "app-1", "user-1", "false")
        EvmetoSDK.endpoint = url("/").trimEnd('/')
        AdIdProvider.adId = "adid-1"
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        hits += Hit(request.path!!, request.body.readUtf8(), request.getHeader("X-API-Key"))
        return files[request.path] ?: if (request.path == "/bid") bid() else tracking()
    }

    /** The JSON body of the first request to [path], waiting for it. */
    fun body(path: String): JsonObject = Json.parseToJsonElement(await { hits.firstOrNull { it.path == path }?.body }).jsonObject
}

/** Records every listener call of an interstitial or rewarded ad, in order. */
class Events : EvmetoInterstitialAdListener, EvmetoRewardedAdListener {
    val list = CopyOnWriteArrayList<String>()
    private fun failed(e: Throwable) { list += "failed " + if (e is IOException) "IOException" else e.message }
    override fun onAdLoaded(ad: EvmetoInterstitialAd) { list += "loaded" }
    override fun onAdFailedToLoad(ad: EvmetoInterstitialAd, error: Throwable) = failed(error)
    override fun onAdShown(ad: EvmetoInterstitialAd) { list += "shown" }
    override fun onAdClicked(ad: EvmetoInterstitialAd) { list += "clicked" }
    override fun onAdClosed(ad: EvmetoInterstitialAd) { list += "closed" }
    override fun onAdLoaded(ad: EvmetoRewardedAd) { list += "loaded" }
    override fun onAdFailedToLoad(ad: EvmetoRewardedAd, error: Throwable) = failed(error)
    override fun onAdShown(ad: EvmetoRewardedAd) { list += "shown" }
    override fun onAdClicked(ad: EvmetoRewardedAd) { list += "clicked" }
    override fun onAdClosed(ad: EvmetoRewardedAd) { list += "closed" }
    override fun onUserEarnedReward(ad: EvmetoRewardedAd, reward: EvmetoReward) { list += "reward ${reward.amount} ${reward.type}" }
}

/** Runs the main looper until [probe] gives a value, for at most 20 seconds. */
fun <T : Any> await(probe: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Calls [show] with a running host activity and gives the intent it started, or null. */
fun showFrom(show: (Activity) -> Unit): Intent? {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    show(host)
    return shadowOf(host).nextStartedActivity
}

/** A WebView request for [url], as a WebViewClient receives it. */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = android.net.Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** True once every connection of the SDK's client is idle again: none is held by an unclosed response. */
fun sdkConnectionsIdle(): Boolean = (AdHttpClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient)
    .connectionPool.let { it.idleConnectionCount() == it.connectionCount() }
