/*
 * Tests the mediation adapter against a MockWebServer. Its dispatcher answers /bid with one fixed
 * bid whose adm is a creative URL and gives every other path an empty 200. setUp initializes the
 * SDK and points its endpoint at this server, so all adapter traffic lands there. Load records
 * load outcomes and hands back a show callback, rewardedShow in the rewarded test, which writes
 * every show callback into events as a string; tests compare that full sequence. idleUntil pumps
 * the main looper, because load and close callbacks arrive asynchronously.
 */
package ai.evmeto.android.sdk.mediation

import ai.evmeto.android.sdk.EvmetoSDK
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import feedad.EvmetoJsBridge
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EvmetoMediationAdapterTest {
    private val server = MockWebServer()
    private val events = mutableListOf<String>()
    /**
     * Raw body of every /bid request, used to check the tag id that was sent and that no bid went
     * out when the unit id was absent.
     */
    private val bidBodies = mutableListOf<String>()
    private val adapter = EvmetoMediationAdapter()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = if (request.path == "/bid") {
                bidBodies += request.body.readUtf8()
                // A single bid with an adm URL, which is enough for a successful load.
                MockResponse().setBody("""{"id":"r1","seatbid":[{"bid":[{"bid_id":"b1","impid":"1","price":1.5,"adm":"https://ads.example/c.html"}]}]}""")
            } else {
                MockResponse()
            }
        }
        server.start()
        EvmetoSDK.initialize(RuntimeEnvironment.getApplication(), "app-1", "user-1", "false")
        // trimEnd drops the trailing slash from the server URL, so requests land on paths such as
        // /bid and not //bid.
        EvmetoSDK.endpoint = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    private val rewardedShow = object : MediationRewardedAdCallback {
        override fun onAdOpened() { events += "opened" }
        override fun onAdClosed() { events += "closed" }
        override fun reportAdImpression() { events += "impression" }
        override fun reportAdClicked() { events += "clicked" }
        override fun onAdFailedToShow(adError: AdError) { events += "failed to show ${adError.code}" }
        override fun onUserEarnedReward(rewardItem: RewardItem) { events += "reward ${rewardItem.getAmount()} ${rewardItem.getType()}" }
    }

    /**
     * Generic over ad and callback types, so one class serves both interstitial and rewarded
     * loads; onSuccess returns show, which must be non-null whenever a load succeeds.
     */
    private inner class Load<A, C>(private val show: C?) : MediationAdLoadCallback<A, C> {
        var ad: A? = null
        override fun onSuccess(mediationAd: A): C { ad = mediationAd; events += "loaded"; return show!! }
        /**
         * Failures are recorded with their code and message.
         */
        override fun onFailure(adError: AdError) { events += "failed ${adError.code} ${adError.message}" }
    }

    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 30 s, so a lost callback fails the assertions instead of hanging the
        // test.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advances the main looper in 100 ms steps to run posted callbacks, with a short real
            // sleep for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsARewardedAdFromABidAndForwardsItsCallbacks() {
        adapter.initialize(RuntimeEnvironment.getApplication(), object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() { events += "initialized" }
        }, emptyList())
        val load = Load<MediationRewardedAd, MediationRewardedAdCallback>(rewardedShow)
        // The ad unit id is read from the server parameters bundle under the key parameter.
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(Bundle().apply { putString("parameter", "unit-r") }), load)
        idleUntil { load.ad != null }
        assertEquals(listOf("initialized", "loaded"), events)
        // Exactly one bid request, carrying unit-r as its tagid.
        assertEquals(true, bidBodies.single().contains("\"tagid\":\"unit-r\""))

        // A plain host activity to show from; the intent it started is taken from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        load.ad!!.showAd(host)
        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Separate bridge instances on the same screen still report to the same ad.
        EvmetoJsBridge(screen).click()
        EvmetoJsBridge(screen).close()
        idleUntil { "closed" in events }
        // Showing again after close fails with code 1, which is recorded after closed.
        load.ad!!.showAd(host)
        assertEquals(
            listOf("initialized", "loaded", "opened", "impression", "clicked", "reward 1 reward", "closed", "failed to show 1"),
            events,
        )
    }

    @Test
    fun versionInfoAndTheMissingAdUnitId() {
        // Both version infos must be the SDK version split into major, minor and micro parts.
        for (info in listOf(adapter.sdkVersionInfo, adapter.versionInfo)) {
            assertEquals(EvmetoSDK.version, "${info.majorVersion}.${info.minorVersion}.${info.microVersion}")
        }

        // A bundle with no parameter, and one with an empty parameter below, both fail with code
        // 0.
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(Bundle()), Load<MediationInterstitialAd, MediationInterstitialAdCallback>(null))
        adapter.loadRewardedAd(
            MediationRewardedAdConfiguration(Bundle().apply { putString("parameter", "") }),
            Load<MediationRewardedAd, MediationRewardedAdCallback>(null),
        )
        // The sleep and the idle let any asynchronous callback arrive before the assertions.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed 0 Missing Ad Unit ID", "failed 0 Missing Ad Unit ID"), events)
        // No bid request was made for either load.
        assertEquals(emptyList<String>(), bidBodies)
    }
}
