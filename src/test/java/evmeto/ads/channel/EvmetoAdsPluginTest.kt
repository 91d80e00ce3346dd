/*
 * Runs the ad plugin inside a Robolectric MainActivity against a MockWebServer. setUp points the
 * SDK at the server, records every event the plugin sends to Dart and initializes the SDK. Each
 * test then calls host operations by name through call, sets the bid body the server returns next,
 * and waits with awaitEvent for a given event on an ad object id. Events are lists whose first
 * element is the ad object id and whose third is the AdEventType.
 */
package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoContentContext
import ai.evmeto.android.sdk.EvmetoPrivacyContext
import ai.evmeto.android.sdk.EvmetoSDK
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import com.melotmobile.kkshort.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Drives the plugin as Dart does: codec-encoded messages through MainActivity's engine messenger. */
@RunWith(RobolectricTestRunner::class)
class EvmetoAdsPluginTest {
    private val server = MockWebServer()
    /**
     * Body of the next /bid response; tests set it before loading an ad, and otherwise it stays
     * empty.
     */
    private var bid = ""
    /**
     * Every onAdEvent message the plugin sent, in arrival order; awaitEvent searches this list.
     */
    private val events = mutableListOf<List<Any?>>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        // The dispatcher reads bid at request time, so a test can change the response between
        // loads without restarting the server.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/bid" -> MockResponse().setBody(bid)
                "/img.png" -> MockResponse().setBody(Buffer().write(Base64.decode(PNG, 0)))
                "/bundle.zip" -> MockResponse().setBody(Buffer().write(zip()))
                else -> MockResponse()
            }
        }
        server.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        engine = controller.get().flutterEngine!!
        // Listens on the Flutter-API channel in Dart's place. Decoding with the plugin's codec
        // turns the event type back into an AdEventType, and replying null completes the plugin's
        // send.
        BasicMessageChannel(engine.dartExecutor, "dev.flutter.pigeon.evmeto_ads.EvmetoAdsFlutterApi.onAdEvent", EvmetoAdsFlutterApi.codec)
            .setMessageHandler { message, reply -> events += message as List<Any?>; reply.reply(null) }
        // A void host operation answers with a list holding null, so listOf(null) means success.
        assertEquals(listOf(null), call("initialize", listOf(EvmetoInitConfig("app-1", "user-1", "false"))))
        // trimEnd drops the trailing slash of the server's root URL.
        EvmetoSDK.endpoint = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        // The first test destroys the activity itself, so teardown destroys it only if it is still
        // alive.
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        server.shutdown()
    }

    /** Writes as Dart's codec does: an integer that fits in 32 bits goes as an Int. */
    private val dartCodec = object : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?): Unit = when {
            // Example: 30L goes out as the Int 30, while a Long outside the Int range stays a
            // Long. Values nested in lists are converted too, because super.writeValue calls
            // writeValue for each element.
            value is Long && value == value.toInt().toLong() -> super.writeValue(stream, value.toInt())
            // The config classes go out as their own type byte, 130 or 131, followed by their
            // field list, so the plugin's codec can read them back into those classes.
            value is EvmetoInitConfig -> stream.write(130).also { writeValue(stream, value.toList()) }
            value is EvmetoContextConfig -> stream.write(131).also { writeValue(stream, value.toList()) }
            else -> super.writeValue(stream, value)
        }
    }

    /**
     * Sends one host-API message and returns the reply. The reply callback runs before send
     * returns here, so "no reply" remains only when nothing answered; a removed handler gives
     * null.
     */
    private fun call(operation: String, args: Any?): Any? {
        var result: Any? = "no reply"
        BasicMessageChannel(engine.dartExecutor, "dev.flutter.pigeon.evmeto_ads.EvmetoAdsHostApi.$operation", dartCodec)
            .send(args) { result = it }
        return result
    }

    /**
     * Waits up to 30 seconds for a matching event. Each round advances the main looper's clock by
     * 100 ms so delayed tasks run, then sleeps briefly so other threads can progress.
     */
    private fun awaitEvent(adObjectId: String, type: AdEventType): List<Any?> {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            events.firstOrNull { it[0] == adObjectId && it[2] == type }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("no $type for $adObjectId in $events")
    }

    @Test
    fun everyOperationAnswersAndDetachRemovesTheHandlers() {
        // The initialize call in setUp must already have taken effect, with the first init field
        // as the API key.
        assertEquals(true, EvmetoSDK.isInitialized)
        assertEquals("app-1", EvmetoSDK.apiKey)
        val context = EvmetoContextConfig("u-9", "a@b.example", true, 30L, "Series", 2L, "https://s.example/2")
        val operations = listOf(
            "setContext" to listOf(context),
            "loadInterstitialAd" to listOf("unit-i", "i1"), "showInterstitialAd" to listOf("i1"),
            "loadRewardedAd" to listOf("unit-r", "r1"), "showRewardedAd" to listOf("r1"),
            "loadBannerAd" to listOf("unit-b", "b1"), "showBannerAd" to listOf("b1"),
            "updatePlaybackState" to listOf("b1", 1_000L, true), "disposeBannerAd" to listOf("b1"),
            "loadFeedAd" to listOf("unit-f", "f1", 0L, true, null), "attachFeedAd" to listOf("f1"),
            "setFeedAdPlaying" to listOf("f1", false), "detachFeedAd" to listOf("f1"), "disposeFeedAd" to listOf("f1"),
        )
        for ((operation, args) in operations) assertEquals(operation, listOf(null), call(operation, args))
        assertEquals(EvmetoPrivacyContext("u-9", "a@b.example", true, 30), EvmetoSDK.privacyContext)
        assertEquals(EvmetoContentContext("Series", 2, "https://s.example/2"), EvmetoSDK.contentContext)
        // Fields a later context leaves null keep what the SDK holds.
        call("setContext", listOf(EvmetoContextConfig(null, null, false, null, "Other", null, null)))
        // The non-null false still replaces the earlier true, and the non-null "Other" replaces
        // the earlier title.
        assertEquals(EvmetoPrivacyContext("u-9", "a@b.example", false, 30), EvmetoSDK.privacyContext)
        assertEquals(EvmetoContentContext("Other", 2, "https://s.example/2"), EvmetoSDK.contentContext)

        controller.pause().stop().destroy()
        // Destroying the activity removes the host handlers, so the same message now gets the
        // empty reply, which decodes as null.
        assertNull(call("showInterstitialAd", listOf("i1")))
    }

    @Test
    fun adEventsReachDartThroughTheCodec() {
        bid = bidJson("https://ads.example/creative.html")
        assertEquals(listOf(null), call("loadInterstitialAd", listOf("unit-1", "obj-1")))
        // The LOADED event carries the object id, the unit id and two nulls.
        assertEquals(listOf("obj-1", "unit-1", AdEventType.LOADED, null, null), awaitEvent("obj-1", AdEventType.LOADED))

        assertEquals(listOf(null), call("showInterstitialAd", listOf("obj-1")))
        // Showing starts the web view activity with the creative URL as an extra; starting that
        // activity by hand is what leads to SHOWED.
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals("https://ads.example/creative.html", intent.getStringExtra("ad_url"))
        Robolectric.buildActivity(EvmetoWebViewActivity::class.java, intent).setup()
        awaitEvent("obj-1", AdEventType.SHOWED)
    }

    @Test
    fun bannerAndFeedViewsAreBuiltFromAdObjectIdAndTornDown() {
        val registry = engine.platformViewsController.registry
        // encodeMessage leaves its buffer positioned at the end. flip resets it to the start, so
        // the factory's codec reads the map the way creation params arrive from Dart.
        val creation = EvmetoAdsFlutterApi.codec.encodeMessage(mapOf("adObjectId" to "f1"))!!.flip() as java.nio.ByteBuffer
        val feedFactory = registry.getFactory("ai.evmeto.evmeto_ads/feed_ad")!!
        // Uses view id 1; the factory ties the view to the ad object id in the creation params,
        // "f1" here.
        val feedView = feedFactory.create(controller.get(), 1, feedFactory.createArgsCodec!!.decodeMessage(creation))
        val container = feedView.getView() as ViewGroup

        bid = bidJson(
            """{"image_url":"${server.url("/img.png")}","title":"T","price":"9","cta_text":"Buy",""" +
                """"cta_url":"https://shop.example","material_url":"${server.url("/bundle.zip")}","material_type":"h5"}""",
        )
        // Loaded as not playing, the feed ad counts down only once it is set playing.
        assertEquals(listOf(null), call("loadFeedAd", listOf("unit-f", "f1", 0L, false, null)))
        awaitEvent("f1", AdEventType.LOADED)
        // Attaching puts the ad's view into the container as its single child.
        assertEquals(listOf(null), call("attachFeedAd", listOf("f1")))
        assertEquals(1, container.childCount)
        awaitEvent("f1", AdEventType.IMPRESSION)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf<Any?>(), events.filter { it[2] == AdEventType.FEED_AD_PLAYBACK_TICK })
        call("setFeedAdPlaying", listOf("f1", true))
        awaitEvent("f1", AdEventType.FEED_AD_PLAYBACK_TICK)
        feedView.dispose()
        // Disposing the platform view takes the ad view out of its container.
        assertEquals(0, container.childCount)

        val bannerFactory = registry.getFactory("ai.evmeto.evmeto_ads/banner_ad")!!
        // Creation params are passed here as a plain map, without the codec round trip used for
        // the feed view.
        val bannerView = bannerFactory.create(controller.get(), 2, mapOf("adObjectId" to "b1"))
        val slot = bannerView.getView() as ViewGroup
        bid = bidJson(
            """{"image_url":"${server.url("/img.png")}","title":"T","price":"9","cta_text":"Buy",""" +
                """"cta_url":"https://shop.example","playback_positions":[{"start_ms":0,"end_ms":5000}]}""",
        )
        call("loadBannerAd", listOf("unit-b", "b1"))
        // The fifth element of a LOADED event holds layout extras; for this bid they are bottom
        // gravity and zero offset.
        assertEquals(mapOf("positionGravity" to "bottom", "positionOffsetYDp" to 0L), awaitEvent("b1", AdEventType.LOADED)[4])
        call("showBannerAd", listOf("b1"))
        // A position of 1000 ms lies inside the bid's 0 to 5000 ms playback window, and SHOWED is
        // awaited only after that position is reported.
        call("updatePlaybackState", listOf("b1", 1_000L, false))
        awaitEvent("b1", AdEventType.SHOWED)
        assertEquals(1, slot.childCount)
        bannerView.dispose()
        // The removal done by dispose is checked only after a second of main-looper tasks has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, slot.childCount)
    }

    @Test
    fun errorReplies() {
        // Show with an unknown id succeeds without effect.
        assertEquals(listOf(null), call("showInterstitialAd", listOf("unknown")))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // A message of the wrong shape fails before the operation runs: as in the embedding, the
        // handler's exception gives the empty reply, which Dart reports as a channel error.
        assertNull(call("loadInterstitialAd", listOf(42L)))
        // A failure inside the operation is the three-element error reply: show without an Activity.
        call("loadInterstitialAd", listOf("unit-1", "obj-2"))
        engine.activityControlSurface.detachFromActivity()
        val error = call("showInterstitialAd", listOf("obj-2")) as List<*>
        assertEquals(3, error.size)
        // The error list holds the exception's simple class name first.
        assertEquals("NullPointerException", error[0])
    }

    /**
     * JsonPrimitive quotes and escapes adm, so markup that is itself JSON, as in the feed and
     * banner tests, is embedded as a string value rather than as an object.
     */
    private fun bidJson(adm: String) =
        """{"id":"r1","seatbid":[{"bid":[{"bid_id":"b1","impid":"1","price":1.5,"adm":${JsonPrimitive(adm)}}]}]}"""

    /**
     * use closes the ZipOutputStream, which writes the archive's trailing directory before the
     * bytes are taken.
     */
    private fun zip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write("<html><body>ad</body></html>".toByteArray()) }
    }.toByteArray()

    private companion object {
        // Base64 body that the dispatcher decodes and serves at /img.png.
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}
