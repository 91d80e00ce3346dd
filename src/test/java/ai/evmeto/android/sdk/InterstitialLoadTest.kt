package ai.evmeto.android.sdk

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.app.Activity
import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
class InterstitialLoadTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        EvmetoSDK.initialize(RuntimeEnvironment.getApplication(), "app-1", "user-1", "false")
        EvmetoSDK.endpoint = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsABidAndOpensTheAdScreen() {
        val bid = """{"id":"r1","seatbid":[{"bid":[{"bid_id":"b1","impid":"1","price":1.5,"adm":"https://ads.example/creative.html"}]}]}"""
        val bidRequests = mutableListOf<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            // The bid answers /bid; tracking posts get an empty 200.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/bid") MockResponse().setBody(bid).also { bidRequests += request } else MockResponse()
        }
        val events = mutableListOf<String>()
        val ad = EvmetoInterstitialAd("unit-1")
        ad.delegate = object : EvmetoInterstitialAdListener {
            override fun onAdLoaded(ad: EvmetoInterstitialAd) { events += "loaded" }
            override fun onAdFailedToLoad(ad: EvmetoInterstitialAd, error: Throwable) { events += "failed $error" }
            override fun onAdShown(ad: EvmetoInterstitialAd) { events += "shown" }
            override fun onAdClicked(ad: EvmetoInterstitialAd) { events += "clicked" }
            override fun onAdClosed(ad: EvmetoInterstitialAd) { events += "closed" }
        }
        ad.load()
        val deadline = System.currentTimeMillis() + 30_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("loaded"), events)
        assertTrue(ad.isReady)
        assertTrue(bidRequests.single().body.readUtf8().contains("\"tagid\":\"unit-1\""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(EvmetoWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://ads.example/creative.html", intent.getStringExtra("ad_url"))
        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, intent).setup().get()
        assertTrue(!screen.isFinishing)
    }
}
