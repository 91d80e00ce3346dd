/*
 * Robolectric tests of EvmetoBannerAd against a local MockWebServer that serves the bid set by
 * load, a generated PNG for /img paths, a 404 for /missing, and empty 200 answers for everything
 * else. Each test loads bids, attaches the ad to a BannerContainerLayout with a PlaybackState
 * whose position and playing flag the test changes, then advances the main looper so the ad's
 * player poll runs. Assertions read the listener events, the container's children and the requests
 * the server recorded. The bid body must be set before ad.load, because the dispatcher reads it
 * only when /bid arrives.
 */
package ai.evmeto.android.sdk

import ai.evmeto.evmeto_ads.BannerContainerLayout
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import evmeto.ads.channel.PlaybackState
import feedad.NoDataError
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled on the server's dispatch threads and read on the test thread, hence a copy-on-write
     * list; each entry is "path body".
     */
    private val posts = CopyOnWriteArrayList<String>()
    private val events = mutableListOf<String>()
    /**
     * The /bid response body, set by load before the ad requests it.
     */
    private var bids = ""

    @Before
    fun setUp() {
        // A real 4x4 PNG, so banners pointing at /img paths have an image that decodes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.dispatcher = object : Dispatcher() {
            // The bid answers /bid, /img* the banner image, /missing 404; every other request is tracking.
            override fun dispatch(request: RecordedRequest): MockResponse {
                posts += "${request.path} ${request.body.readUtf8()}"
                return when {
                    request.path == "/bid" -> MockResponse().setBody(bids)
                    // Any path starting with /img, for example /img1.png, gets the same PNG.
                    request.path!!.startsWith("/img") -> MockResponse().setBody(Buffer().write(png.toByteArray()))
                    // A failing image: banners using it are left out, and a load with only such
                    // banners fails.
                    request.path == "/missing" -> MockResponse().setResponseCode(404).setBody("no image")
                    else -> MockResponse()
                }
            }
        }
        server.start()
        EvmetoSDK.initialize(app, "app-1", "user-1", "false")
        // server.url("/") ends in a slash; it is trimmed so the endpoint has none.
        EvmetoSDK.endpoint = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /** A bid whose adm is a banner markup with [image] and one playback window. */
    private fun bid(id: String, image: String, start: Long, end: Long): String {
        // The price strings keep a literal dollar sign, since a $ followed by a digit starts no
        // string template.
        val adm = """{"image_url":"${server.url(image)}","title":"Shoes","price":"$9","original_price":"$19","cta_text":"Buy",""" +
            """"cta_url":"https://shop.example/p?x=1","playback_positions":[{"start_ms":$start,"end_ms":$end}]}"""
        // The adm is a JSON object sent as a quoted JSON string; burl carries the bid id so each
        // bid's billing post can be told apart.
        return """{"bid_id":"$id","impid":"1","price":2.0,"burl":"${server.url("/billing/$id")}","adm":${org.json.JSONObject.quote(adm)},""" +
            """"ext":{"campaign_id":"c-$id","advertiser_id":"a1","ad_group_id":"g1"}}"""
    }

    /**
     * All given bids go into one seatbid. The method returns once the first listener event (loaded
     * or failed) has arrived.
     */
    private fun load(vararg bid: String): EvmetoBannerAd {
        bids = """{"id":"r1","seatbid":[{"bid":[${bid.joinToString(",")}]}]}"""
        events.clear()
        val ad = EvmetoBannerAd("banner-1")
        ad.setDelegate(object : EvmetoBannerAdListener {
            override fun onAdLoaded(ad: EvmetoBannerAd) { events += "loaded" }
            override fun onAdFailedToLoad(ad: EvmetoBannerAd, error: Throwable) { events += "failed $error" }
            override fun onAdImpression(ad: EvmetoBannerAd) { events += "impression" }
            override fun onAdClicked(ad: EvmetoBannerAd) { events += "clicked" }
            override fun onAdClosed(ad: EvmetoBannerAd) { events += "closed" }
            override fun onBannerShown(ad: EvmetoBannerAd) { events += "shown" }
            override fun onBannerHidden(ad: EvmetoBannerAd) { events += "hidden" }
        })
        ad.load()
        waitFor { events.isNotEmpty() }
        return ad
    }

    /**
     * Idles the main looper every 10 ms until done is true or 30 s pass. It never throws on
     * timeout, so a missing result shows up in the assertion that follows.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets the 500 ms player poll run once more. */
    private fun poll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510))

    @Test
    fun bannerShowsOnPauseInsideItsWindowAndOpensTheCtaWithAClickId() {
        val ad = load(bid("b1", "/img1.png", 1_000, 2_000))
        assertEquals(listOf("loaded"), events)
        assertTrue(posts.any { it.startsWith("/bid ") && it.contains("\"tagid\":\"banner-1\"") })
        val container = BannerContainerLayout(app)
        val player = PlaybackState(1_500, true)
        ad.attach(container, player)
        poll()
        // Playing inside the window still shows nothing.
        assertEquals(0, container.childCount)

        player.isPlaying = false
        poll()
        assertEquals(listOf("loaded", "shown", "impression"), events)
        // The billing post is sent asynchronously, so the test waits for it before checking its
        // body.
        waitFor { posts.any { it.startsWith("/billing/b1 ") } }
        assertTrue(posts.any { it.startsWith("/billing/b1 ") && it.contains("\"bid_id\":\"b1\"") })

        player.isPlaying = true
        poll()
        assertEquals("hidden", events.last())
        assertEquals(0, container.childCount)

        player.isPlaying = false
        poll()
        val banner = container.getChildAt(0) as ViewGroup
        (banner.getChildAt(0) as ViewGroup).getChildAt(2).performClick() // the CTA button
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val url = opened.data.toString()
        // click_id is joined with & because the CTA URL already has a query.
        assertTrue(url, url.startsWith("https://shop.example/p?x=1&click_id="))
        val clickId = opened.data!!.getQueryParameter("click_id")
        waitFor { posts.any { it.contains("\"clicked_target\":\"cta_button\"") } }
        assertTrue(posts.any { it.startsWith("/adsloading/click ") && it.contains("\"click_id\":\"$clickId\"") && it.contains("\"clicked_target\":\"cta_button\"") })

        banner.getChildAt(1).performClick() // the close button
        // "clicked" comes from the CTA, "closed" from the close button.
        assertEquals(listOf("clicked", "closed"), events.takeLast(2))
        assertEquals(0, container.childCount)

        ad.hide()
        // hide after the close still reports hidden.
        assertEquals("hidden", events.last())
        ad.dispose()
    }

    @Test
    fun comingBackFromTheCtaPageDismissesTheBannerOnce() {
        val ad = load(bid("b1", "/img1.png", 1_000, 2_000))
        // The controller is kept so the test can drive the host's lifecycle.
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        val container = BannerContainerLayout(host.get()).also { host.get().setContentView(it) }
        // Paused at 1500, inside the window, so the first poll shows the banner.
        ad.attach(container, PlaybackState(1_500, false))
        poll()
        ((container.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).performClick() // the CTA button
        assertTrue(shadowOf(host.get()).nextStartedActivity.dataString!!.startsWith("https://shop.example/p?x=1&click_id="))
        host.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        host.restart().resume()
        // This second cycle must not close the banner again; the event list below has one
        // "closed".
        host.pause().stop().restart().resume()
        poll()
        assertEquals(0, container.childCount)
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "closed"), events)
    }

    @Test
    fun windowsAreHalfOpenAndBannersWhoseImageFailedAreLeftOut() {
        val ad = load(bid("b1", "/img1.png", 1_000, 2_000), bid("b2", "/missing", 0, 5_000))
        assertEquals(listOf("loaded"), events)
        val container = BannerContainerLayout(app)
        val player = PlaybackState(999, false)
        ad.attach(container, player)
        poll()
        player.positionMs = 2_000
        poll()
        // At 2000 b1's window is over, and b2 is skipped.
        assertEquals(0, container.childCount)
        player.positionMs = 1_000
        poll()
        // At 1000, the start of b1's window, the banner shows.
        assertEquals(listOf("loaded", "shown", "impression"), events)

        load(bid("b3", "/missing", 0, 5_000))
        // With every banner's image failing, the load fails with NoDataError.noData.
        assertEquals(listOf("failed ${NoDataError.noData}"), events)
        // Every image response is closed, failed ones too.
        waitFor(::sdkConnectionsIdle)
        assertTrue(sdkConnectionsIdle())
    }

    @Test
    fun playerPausedIsTrackedOncePerPause() {
        val ad = load(bid("b1", "/img1.png", 1_000, 2_000))
        val player = PlaybackState(0, false)
        ad.attach(BannerContainerLayout(app), player)
        repeat(3) { poll() }
        player.isPlaying = true
        poll()
        player.isPlaying = false
        repeat(2) { poll() }
        // Extra time so that any further pause post would arrive before the count is taken.
        Thread.sleep(500)
        waitFor { posts.count { it.contains("player_paused") } >= 2 }
        assertEquals(2, posts.count { it.contains("\"clicked_target\":\"player_paused\"") })
    }
}
