/*
 * Robolectric tests of EvmetoFeedAd, whose ads play an HTML bundle downloaded as a zip. The ad
 * unit id doubles as the bundle's file name: the server pulls the tagid out of the bid request and
 * answers with a bid whose material_url points at that zip. A zip is taken from the zips map, so
 * zip must be called before load. Tests attach the ad to a FrameLayout in a Robolectric activity
 * and advance the main looper in whole seconds to drive the countdown. Click tests then read the
 * bridge and the started intents.
 */
package ai.evmeto.android.sdk

import ai.evmeto.ads.FeedAdH5View
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import android.widget.TextView
import feedad.FeedAdJsBridge
import feedad.FeedAdZipCache
import feedad.NoDataError
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedAdTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Written from the server's dispatch threads and read by the test, hence copy-on-write; each
     * entry is "path body".
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val events = mutableListOf<String>()
    /**
     * Keyed by file name without the leading slash, for example "play.zip".
     */
    private val zips = mutableMapOf<String, ByteArray>()

    @Before
    fun setUp() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.dispatcher = object : Dispatcher() {
            // /bid answers with a feed bid for the bundle named in the tag id, /img.png the
            // product image, /*.zip the bundles; every other request is tracking.
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                val body = request.body.readUtf8()
                requests += "$path $body"
                return when {
                    // The bundle is taken from the request's tagid; for example,
                    // "tagid":"play.zip" gives a bid for /play.zip.
                    path == "/bid" -> MockResponse().setBody(bid(Regex("\"tagid\":\"([^\"]+)\"").find(body)!!.groupValues[1]))
                    path == "/img.png" -> MockResponse().setBody(Buffer().write(png.toByteArray()))
                    // drop(1) turns the path "/play.zip" into the map key "play.zip".
                    path.endsWith(".zip") -> MockResponse().setBody(Buffer().write(zips.getValue(path.drop(1))))
                    else -> MockResponse()
                }
            }
        }
        server.start()
        EvmetoSDK.initialize(app, "app-1", "user-1", "false")
        // Trimmed so the endpoint has no trailing slash.
        EvmetoSDK.endpoint = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    private fun bid(bundle: String): String {
        // One bid, f1, of html material; it bills to /billing.
        val adm = """{"image_url":"${server.url("/img.png")}","title":"Shoes","price":"$9","cta_text":"Buy","cta_url":"https://shop.example/p",""" +
            """"material_url":"${server.url("/$bundle")}","material_type":"html"}"""
        return """{"id":"r1","seatbid":[{"bid":[{"bid_id":"f1","impid":"1","price":2.0,"burl":"${server.url("/billing")}",""" +
            """"adm":${org.json.JSONObject.quote(adm)},"ext":{"campaign_id":"c1"}}]}]}"""
    }

    /**
     * Each entry's text is written as one entry.
     */
    private fun zip(name: String, vararg entries: Pair<String, String>) {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { out -> entries.forEach { (path, text) -> out.putNextEntry(ZipEntry(path)); out.write(text.toByteArray()) } }
        // Bytes are taken only after use has closed the stream, which writes the zip's closing
        // directory; earlier bytes would be an incomplete archive.
        zips[name] = bytes.toByteArray()
    }

    /** Loads a feed ad whose bid names [bundle] (also used as the ad unit id). */
    private fun load(bundle: String): EvmetoFeedAd {
        events.clear()
        val ad = EvmetoFeedAd(bundle)
        ad.setDelegate(object : EvmetoFeedAdListener {
            override fun onAdLoaded(ad: EvmetoFeedAd) { events += "loaded" }
            override fun onAdFailedToLoad(ad: EvmetoFeedAd, error: Throwable) { events += "failed $error" }
            override fun onAdImpression(ad: EvmetoFeedAd) { events += "impression" }
            override fun onAdClicked(ad: EvmetoFeedAd) { events += "clicked" }
            override fun onAdPlaybackTick(ad: EvmetoFeedAd, remainingSeconds: Int) { events += "tick $remainingSeconds" }
        })
        ad.load()
        waitFor { events.isNotEmpty() }
        return ad
    }

    /**
     * Idles the main looper every 10 ms until done or 30 s pass, without failing on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * seconds(0) runs only what is already due on the main looper.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    /**
     * Returns the activity, for reading started intents, and the FeedAdH5View that attach added as
     * the container's first child.
     */
    private fun attached(ad: EvmetoFeedAd): Pair<Activity, FeedAdH5View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        ad.attach(container)
        return activity to container.getChildAt(0) as FeedAdH5View
    }

    @Test
    fun loadsTheBundleAndPlaysItsIndexHtmlWithACountdown() {
        zip("play.zip", "index.html" to "<html>feed</html>")
        val ad = load("play.zip")
        assertEquals(listOf("loaded"), events)

        val (_, view) = attached(ad)
        seconds(0)
        val index = shadowOf(view.webView).lastLoadedUrl
        // The WebView loads a file URI; reading its path checks what was extracted.
        assertEquals("<html>feed</html>", File(Uri.parse(index).path!!).readText())
        // The countdown label is the second child of the second child of the view's first child.
        val label = ((view.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1) as TextView
        assertEquals("Swipe to skip in 5s", label.text.toString())
        repeat(5) { seconds(1) }
        // The impression comes first. "tick 5" fires at the start, then one tick per second, so
        // five one-second steps give six ticks.
        assertEquals(listOf("loaded", "impression", "tick 5", "tick 4", "tick 3", "tick 2", "tick 1", "tick 0"), events)
        assertEquals("Swipe up to skip", label.text.toString())
        waitFor { requests.any { it.startsWith("/billing ") } }
        assertTrue(requests.any { it.startsWith("/billing ") && it.contains("\"bid_id\":\"f1\"") })

        events.clear()
        ad.setPlaying(false)
        seconds(3)
        // While paused, no ticks come.
        assertEquals(listOf<String>(), events)
        ad.setPlaying(true)
        seconds(0)
        // Resuming restarts the countdown at 5 rather than continuing.
        assertEquals(listOf("tick 5"), events)

        ad.detach()
        // detach removes the view from its parent.
        assertNull(view.parent)
        ad.dispose()
    }

    @Test
    fun aPageClickOpensTheUrlWithItsClickIdOnce() {
        zip("click.zip", "index.html" to "<a href='https://shop.example/p'>buy</a>")
        val ad = load("click.zip")
        val (activity, view) = attached(ad)
        (shadowOf(view.webView).getJavascriptInterface("evmeto") as FeedAdJsBridge).click(null, "https://shop.example/p")
        seconds(0)
        assertEquals("clicked", events.last())
        waitFor { requests.any { it.startsWith("/adsloading/click ") } }
        // single also asserts that exactly one click post was sent.
        val click = requests.single { it.startsWith("/adsloading/click ") }
        val clickId = Regex("\"click_id\":\"([^\"]+)\"").find(click)!!.groupValues[1]
        assertTrue(click.contains("\"click_context\":\"feed_ad\"") && click.contains("\"target_url\":\"https://shop.example/p\""))

        val navigation = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://shop.example/p?ref=feed")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the WebView does not load the URL itself.
        assertTrue(shadowOf(view.webView).webViewClient.shouldOverrideUrlLoading(view.webView, navigation))
        // The click id is joined with & after the existing ref query.
        assertEquals("https://shop.example/p?ref=feed&click_id=$clickId", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(1, events.count { it == "clicked" })
        view.openUrl("https://shop.example/q")
        assertEquals("https://shop.example/q", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theBundleCacheSkipsZipSlipEntriesReusesBundlesAndRejectsOnesWithoutIndex() {
        zip("slip.zip", "../escaped.txt" to "x", "site/index.html" to "<html/>")
        load("slip.zip")
        assertEquals(listOf("loaded"), events)
        assertFalse(File(app.cacheDir, "evmeto_feed_zip_cache/escaped.txt").exists())

        load("slip.zip")
        assertEquals(listOf("loaded"), events)
        // Two loads, one download.
        assertEquals(1, requests.count { it.startsWith("/slip.zip ") })

        // A bundle without index.html is rejected and the older, unfinished one in its folder kept.
        val target = File(FeedAdZipCache.folder, UUID.nameUUIDFromBytes(server.url("/noindex.zip").toString().toByteArray()).toString())
        // An older index.html is seeded in that folder, so the test can check that it survives the
        // failed load.
        File(target, "index.html").apply { parentFile!!.mkdirs() }.writeText("old")
        zip("noindex.zip", "page.html" to "<html/>")
        load("noindex.zip")
        assertEquals(listOf("failed ${NoDataError.noData}"), events)
        assertEquals("old", File(target, "index.html").readText())
        // The evmeto_feed_zip_cache directory under the app cache is left with no entries.
        assertEquals(0, File(app.cacheDir, "evmeto_feed_zip_cache").list()!!.size)
    }
}
