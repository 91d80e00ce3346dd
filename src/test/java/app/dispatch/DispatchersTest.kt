/*
 * Calls internal dispatch classes directly under Robolectric, with the SDK initialized and a
 * MockWebServer running. recorder builds a dynamic proxy for any listener interface; each call
 * appends its method name, plus the class name of its second argument when there is one, to
 * events, so routed callbacks can be compared as strings. The first test sends a failed image
 * fetch and a failed bid through their dispatchers to the banner and interstitial listeners, then
 * checks the close-button runnable and two serializer lambdas. The second test checks the AES
 * parameter builder's size checks and the order in which build reports values that are not set.
 */
package app.dispatch

import aead.AesVariant
import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoBannerAdListener
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoInterstitialAdListener
import ai.evmeto.android.sdk.EvmetoSDK
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.feed.FeedZipCache
import app.serial.CaseFunction1
import app.ui.callbacks.CallbackAdapter
import feedad.BannerAdMarkup
import feedad.PendingEntry
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockWebServer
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
class DispatchersTest {
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server.start()
        EvmetoSDK.initialize(context, "app-1", "user-1", "false")
    }

    @After
    fun tearDown() = server.shutdown()

    /** A listener of type T that records each call as "method errorClass". */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            events += listOfNotNull(method.name, args?.getOrNull(1)?.javaClass?.simpleName).joinToString(" ")
            // null is the result of every proxied call; the listener methods called here return
            // nothing.
            null
        } as T

    /**
     * Pumps the main looper until count events are recorded or 20 s pass, since callbacks may be
     * posted to the main looper.
     */
    private fun waitFor(count: Int) {
        val deadline = System.currentTimeMillis() + 20_000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun dispatchersReachTheirTargets() {
        // A failed banner image fetch reaches the banner, whose last image ends its load.
        val banner = EvmetoBannerAd("banner-1")
        // setDelegate installs the recording proxy as the banner's listener.
        banner.setDelegate(recorder<EvmetoBannerAdListener>())
        val markup = BannerAdMarkup("https://img.example/a.png", "T", "1", null, "Buy", "https://shop.example")
        val entry = PendingEntry(markup, "{}", null, null, "b1", JsonObject(emptyMap()))
        // With one image outstanding this failure is the last, and the banner reports NoDataError,
        // as the assertion below shows.
        CallbackAdapter(AdCallbackRouter(banner, AtomicInteger(1), entry, 2), 9).onFailure(
            OkHttpClient().newCall(Request.Builder().url(server.url("/img")).build()), IOException("offline")
        )
        // A failed bid request reaches the interstitial's listener.
        val interstitial = EvmetoInterstitialAd("unit-1")
        interstitial.delegate = recorder<EvmetoInterstitialAdListener>()
        // The IOException reaches the listener unchanged as the load failure.
        PairInvoker(interstitial, 2).invoke(null, IOException("offline"))
        waitFor(2)
        // Events appear in call order, with the banner's failure first.
        assertEquals(listOf("onAdFailedToLoad NoDataError", "onAdFailedToLoad IOException"), events)

        // useCustomClose hides the close button and showing it again makes it opaque.
        val intent = Intent(context, EvmetoWebViewActivity::class.java).putExtra("ad_url", "https://ads.example/c.html")
        val screen = Robolectric.buildActivity(EvmetoWebViewActivity::class.java, intent).setup().get()
        screen.useCustomClose(true)
        assertEquals(View.GONE, screen.closeButton.visibility)
        // Hiding the close button also sets restartTimerOnResume.
        assertTrue(screen.restartTimerOnResume)
        screen.closeButton.alpha = 0.3f
        // Running the runnable on this screen shows the button again and resets its alpha to 1.
        DispatchRunnable(5, screen, false).run()
        assertEquals(View.VISIBLE, screen.closeButton.visibility)
        assertEquals(1.0f, screen.closeButton.alpha)

        // Dispatcher lambdas over kotlinx JSON entries and bytes.
        assertEquals("\"a\":1", CaseFunction1(4).invoke(JsonObject(mapOf("a" to JsonPrimitive(1))).entries.first()))
        // A byte of -1 formats as the two uppercase hex digits FF.
        assertEquals("FF", CaseFunction1(25).invoke((-1).toByte()))
    }

    @Test
    fun aesParametersCheckSizesAndReportTheFirstMissingValue() {
        // Used as the AES parameters builder; build checks key size, IV size, variant and tag
        // size, in that order.
        val builder = FeedZipCache(4, false)
        fun message(step: () -> Unit) = try { step(); "" } catch (e: GeneralSecurityException) { e.message }
        // An invalid size throws at once from its setter.
        assertEquals("Invalid key size 20; only 16-byte, 24-byte and 32-byte AES keys are supported", message { builder.setKeySizeBytes(20) })
        assertEquals("Invalid IV size in bytes 8; acceptable values have 12 or 16 bytes", message { builder.setIvSizeBytes(8) })
        assertEquals("Key size is not set", message { builder.build() })
        builder.setKeySizeBytes(32)
        assertEquals("IV size is not set", message { builder.build() })
        builder.setIvSizeBytes(12)
        assertEquals("Variant is not set", message { builder.build() })
        // Setting fourth supplies the variant and clears the variant error.
        builder.fourth = AesVariant("TINK")
        assertEquals("Tag size is not set", message { builder.build() })
        // The default tag size is 16 bytes, as the parameters below show.
        builder.setDefaultTagSize()
        val params = builder.build()
        assertEquals(listOf(32, 12, 16), listOf(params.keySizeBytes, params.ivSizeBytes, params.tagSizeBytes))
        // 24-byte keys are accepted too.
        assertEquals("", message { builder.setKeySizeBytes(24) })
    }
}
