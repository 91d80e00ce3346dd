/*
 * Exercises full-screen ads end to end under Robolectric against a local bid server. Each test
 * loads an interstitial or rewarded ad and waits for the delegate's first event; some then build
 * the ad screen from the intent that show starts and drive it through its JavaScript bridge or
 * close button. The AdServer held in bids records every request as hits and parsed bodies, which
 * is how requests are checked. Events collects listener callbacks as strings in call order, so
 * most assertions compare the whole sequence. SDK settings such as privacyContext, contentContext
 * and the initialized flag are global, so each test sets the ones it depends on.
 */
package ai.evmeto.android.sdk

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.content.Intent
import android.util.Base64
import feedad.EvmetoJsBridge
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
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
class FullScreenAdsTest {
    /**
     * Started in setUp and shut down in tearDown; JUnit 4 builds a new test instance per method,
     * so each test gets a fresh server.
     */
    private val bids = AdServer()

    @Before
    fun setUp() { bids.start() }

    @After
    fun tearDown() = bids.server.shutdown()

    /**
     * getValue throws when the key is absent, so a missing field fails the test instead of
     * comparing null; numeric primitives come back as their text, for example 0.75 reads as
     * "0.75".
     */
    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content

    @Test
    fun initializeSetsWhatEveryAdRequestCarries() {
        // Cleared so that only what initialize and contentContext supply ends up in the bid body.
        EvmetoSDK.privacyContext = null
        EvmetoSDK.contentContext = EvmetoContentContext("Show", 3, "https://c.example/e3")
        EvmetoSDK.initialize(RuntimeEnvironment.getApplication(), "app-2", "user-2", "true")
        EvmetoInterstitialAd("unit-1").load()
        // Filters on the /bid path because other posts can be recorded before it.
        val request = await { bids.hits.firstOrNull { it.path == "/bid" } }
        assertEquals("app-2", request.apiKey)
        val body = Json.parseToJsonElement(request.body).jsonObject
        val app = body.getValue("app").jsonObject
        // The app object carries the bundle, the SDK version and, nested under content, the series
        // name set through contentContext.
        assertEquals(listOf("com.melotmobile.kkshort", "1.0.0", "Show"),
            listOf(app.str("bundle"), app.str("sdk_ver"), app.getValue("content").jsonObject.str("series_name")))
        assertEquals("user-2", body.getValue("user").jsonObject.str("user_id"))
        // The advertising id is not passed to initialize; it comes from the test environment.
        assertEquals("adid-1", body.getValue("device").jsonObject.str("adid"))
    }

    @Test
    fun interstitialLoadsShowsOnceAndReportsShownClickedClosed() {
        val events = Events()
        val ad = EvmetoInterstitialAd("unit-1").apply { delegate = events; load() }
        // load runs asynchronously, so isReady is only checked after the loaded event has arrived.
        assertEquals("loaded", await { events.list.firstOrNull() })
        assertTrue(ad.isReady)
        val imp = bids.body("/bid").getValue("imp").jsonArray.single().jsonObject
        // The imp object must have exactly these four keys, so an interstitial without a floor
        // sends no bidfloor, unlike the rewarded load below.
        assertEquals(setOf("id", "tagid", "interstitial", "ad_type"), imp.keys)
        assertEquals(listOf("unit-1", "interstitial"), listOf(imp.str("tagid"), imp.str("ad_type")))

        // showFrom yields the intent that show started, or null when nothing was started.
        val intent = showFrom(ad::show)!!
        assertEquals(EvmetoWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("https://ads.example/creative.html", "b1"), listOf(intent.getStringExtra("ad_url"), intent.getStringExtra("bid_id")))
        // A second show on the same load starts nothing.
        assertNull("one show per load", showFrom(ad::show))

        // setup runs the activity through create, start and resume, so the screen has read its
        // extras and begun loading the creative.
        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, intent).setup().get()
        assertEquals("c9", screen.adObject!!.campaign_id)
        assertEquals("Android", screen.deviceInfo!!.os)
        assertEquals("https://ads.example/creative.html", await { shadowOf(screen.webView).lastLoadedUrl })
        // The bridge is registered on the WebView under the name evmeto, the name page scripts use
        // to call it.
        val bridge = shadowOf(screen.webView).getJavascriptInterface("evmeto") as EvmetoJsBridge
        bridge.click()
        bridge.close()
        assertTrue(screen.isFinishing)
        bridge.click() // a click after close reports nothing
        // shown is reported when the screen opens, and the click after close adds nothing, so
        // exactly four events remain.
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), events.list)
    }

    @Test
    fun rewardedGrantsTheRewardBeforeClosedAndThenReportsNothing() {
        val events = Events()
        // bidFloor is set before load so that it reaches the imp object as bidfloor.
        val ad = EvmetoRewardedAd("unit-r").apply { delegate = events; bidFloor = 0.75; load() }
        assertEquals("loaded", await { events.list.firstOrNull() })
        val imp = bids.body("/bid").getValue("imp").jsonArray.single().jsonObject
        assertEquals(listOf("unit-r", "rewarded", "0.75"), listOf(imp.str("tagid"), imp.str("ad_type"), imp.str("bidfloor")))

        val intent = showFrom(ad::show)!!
        // A rewarded show marks the screen as interactive.
        assertTrue(intent.getBooleanExtra("is_interactive", false))
        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, intent).setup().get()
        // Closing with the native button grants the reward, amount 1 of type reward, before closed
        // is reported.
        screen.closeButton.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listOf("loaded", "shown", "reward 1 reward", "closed"), events.list)

        // The closed instance answers a new load with nothing, and cannot be shown.
        ad.load()
        // Waiting for a second /bid hit shows that the new load did reach the server.
        await { bids.hits.count { it.path == "/bid" }.takeIf { it == 2 } }
        // The sleep and the main-looper idle give any posted callback time to run before the test
        // asserts that none arrived.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(showFrom(ad::show))
        // Still only the four earlier events, so the second load reported nothing.
        assertEquals(4, events.list.size)
    }

    @Test
    fun loadFailuresReachTheListener() {
        // Loads a fresh ad with its own Events and returns its first event, which in each case
        // here is a failure string.
        fun firstEvent(rewarded: Boolean): String {
            val events = Events()
            if (rewarded) EvmetoRewardedAd("u").apply { delegate = events; load() }
            else EvmetoInterstitialAd("u").apply { delegate = events; load() }
            return await { events.list.firstOrNull() }
        }
        // isInitialized is a static field read by reflection, so it can be flipped without
        // resetting any other SDK state.
        val initialized = EvmetoSDK::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
        // Every case runs for the interstitial first and then for the rewarded ad.
        for (rewarded in listOf(false, true)) {
            // With the flag cleared, load fails before any request is sent.
            initialized.setBoolean(null, false)
            assertEquals("failed InternalError: SDK not initialized", firstEvent(rewarded))
            initialized.setBoolean(null, true)
            // A bid that has no adm counts as no bid.
            bids.bid = { MockResponse().setBody("""{"id":"r1","seatbid":[{"bid":[{"impid":"1","price":1.0}]}]}""") }
            assertEquals("failed NoBid", firstEvent(rewarded))
            // A response with no seatbid also counts as no bid.
            bids.bid = { MockResponse().setBody("""{"id":"r1"}""") }
            assertEquals("failed NoBid", firstEvent(rewarded))
            // An empty body gives NoData, which is kept apart from NoBid.
            bids.bid = { MockResponse() }
            assertEquals("failed NoData", firstEvent(rewarded))
            bids.bid = { MockResponse().setBody("{not json") }
            assertTrue(firstEvent(rewarded).startsWith("failed "))
            bids.bid = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }
            // A connection dropped after the request surfaces as IOException.
            assertEquals("failed IOException", firstEvent(rewarded))
        }
    }

    @Test
    fun trackingPostsCarryTheSerializersBodiesAndFailuresStayAway() {
        // Every tracking endpoint answers 500; the test still expects a normal load and the usual
        // listener events.
        bids.tracking = { MockResponse().setResponseCode(500) }
        val events = Events()
        val ad = EvmetoInterstitialAd("unit-1").apply { delegate = events; load() }
        await { events.list.firstOrNull() }
        val common = setOf("device", "app", "user")
        // Exact key sets pin the body of each tracking post, and device, app and user are shared
        // by all of them.
        assertEquals(common + setOf("timestamp", "bid_floor", "ad_unit_id", "content"), bids.body("/adsloading/ad_load_request").keys)
        val received = bids.body("/adsloading/ad_load_received_valid_response")
        assertEquals(common + setOf("timestamp", "bid_floor", "response_id", "ad_unit_id", "ad_object", "content"), received.keys)
        assertEquals(listOf("resp-1", "b1"), listOf(received.str("response_id"), received.getValue("ad_object").jsonObject.str("bid_id")))

        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, showFrom(ad::show)).setup().get()
        // Billing is posted once the screen is created, with win=1 in the query and ad_object sent
        // as an array.
        val billing = bids.body("/billing?win=1")
        assertEquals(common + setOf("ad_object", "content"), billing.keys)
        assertEquals("b1", billing.getValue("ad_object").jsonArray.single().jsonObject.str("bid_id"))
        // The profile update carries none of the common keys, only adid, ad_object and user.
        val profile = bids.body("/user_profile/update")
        assertEquals(setOf("adid", "ad_object", "user"), profile.keys)
        assertEquals("adid-1", profile.str("adid"))

        // Calling onPageFinished by hand triggers the latency metrics post.
        shadowOf(screen.webView).webViewClient.onPageFinished(screen.webView, "https://ads.example/creative.html")
        val metrics = bids.body("/logging/adsloading")
        assertEquals(common + setOf("timestamp", "ad_response_arrived_latency", "ad_creative_render_latency",
            "ad_render_e2e_latency", "ad_unit_id", "ad_object", "content"), metrics.keys)

        val bridge = shadowOf(screen.webView).getJavascriptInterface("evmeto") as EvmetoJsBridge
        bridge.click()
        val click = bids.body("/adsloading/click")
        assertEquals(common + setOf("timestamp", "bid_id", "click_id", "ad_playback_second", "click_context",
            "clicked_target", "ad_object"), click.keys)
        assertEquals(listOf("b1", "interstitial_ad"), listOf(click.str("bid_id"), click.str("clicked_target")))
        // click_id is Base64 of a JSON object that holds at least the bid id and the campaign id.
        val payload = Json.parseToJsonElement(String(Base64.decode(click.str("click_id"), Base64.NO_WRAP))).jsonObject
        assertEquals(listOf("b1", "c9"), listOf(payload.str("bid_id"), payload.str("campaign_id")))
        // A link opened after the click carries the same click id.
        bridge.open("https://shop.example/p")
        assertEquals("https://shop.example/p?click_id=" + click.str("click_id"), shadowOf(screen).nextStartedActivity.dataString)

        bridge.close()
        // The close is reported as a second post to the click endpoint, told apart by
        // clicked_target and click_event.
        val close = await { bids.hits.filter { it.path == "/adsloading/click" }.getOrNull(1) }
        val closeBody = Json.parseToJsonElement(close.body).jsonObject
        assertEquals(listOf("close_button", "close"), listOf(closeBody.str("clicked_target"), closeBody.str("click_event")))
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), events.list)
        // Every recorded request carried the app key app-1.
        assertFalse(bids.hits.any { it.apiKey != "app-1" })
    }
}
