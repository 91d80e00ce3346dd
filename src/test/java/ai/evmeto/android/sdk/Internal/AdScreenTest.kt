/*
 * Tests the ad screen activity and the in-app browser under Robolectric. open loads an
 * interstitial from the local bid server, waits for the delegate's next event and builds the
 * screen from the intent that show starts, with optional extra intent fields added. Tests then
 * drive the screen through its JavaScript bridge, its WebViewClient and the main looper's fake
 * clock, and check close-button visibility, link handling with click ids, interaction posts, zip
 * creatives and error retries. The events list is shared by every open in a test, so open notes
 * its size first and waits for the entry that comes after it.
 */
package ai.evmeto.android.sdk.Internal

import ai.evmeto.android.sdk.AdServer
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoSDK
import ai.evmeto.android.sdk.Events
import ai.evmeto.android.sdk.await
import ai.evmeto.android.sdk.request
import ai.evmeto.android.sdk.showFrom
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import feedad.EvmetoJsBridge
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AdScreenTest {
    private val bids = AdServer()
    private val events = Events()
    /**
     * Holds every ad loaded by open for the rest of the test.
     */
    private val ads = mutableListOf<EvmetoInterstitialAd>()

    @Before
    fun setUp() { bids.start() }

    @After
    fun tearDown() = bids.server.shutdown()

    /** Loads an interstitial from the server and opens its ad screen, with [extras] added. */
    private fun open(extras: Intent.() -> Unit = {}): ActivityController<EvmetoWebViewActivity> {
        // The index of the event this load will add; waiting on it, rather than on the first
        // entry, makes each later open wait for its own load.
        val before = events.list.size
        val ad = EvmetoInterstitialAd("unit-1").apply { delegate = events; load() }.also { ads += it }
        await { events.list.getOrNull(before) }
        // The ad has already loaded, so show starts an intent, and the extras are applied to it
        // before the activity is built.
        return Robolectric.buildActivity(EvmetoWebViewActivity::class.java, showFrom(ad::show)!!.apply(extras)).setup()
    }

    private val EvmetoWebViewActivity.bridge get() = shadowOf(webView).getJavascriptInterface("evmeto") as EvmetoJsBridge
    private val EvmetoWebViewActivity.loaded get() = shadowOf(webView).lastLoadedUrl
    /**
     * Advances the main looper's clock and runs whatever was posted in that window; the
     * close-button timers below run on it.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun adScreenOpensTheAdAndItsBridgeOpensLinksWithTheClickId() {
        val screen = open().get()
        assertEquals("https://ads.example/creative.html", await { screen.loaded })
        screen.bridge.haptic("heavy")
        // The haptic call with "heavy" maps to LONG_PRESS on the window's decor view.
        assertEquals(android.view.HapticFeedbackConstants.LONG_PRESS, shadowOf(screen.window.decorView).lastHapticFeedbackPerformed())
        screen.bridge.openURL("myapp://item?id=2")
        // The URL already has a query, so the click id is appended with & and not ?.
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.startsWith("myapp://item?id=2&click_id="))
        // Opening a link leaves the ad screen open.
        assertFalse(screen.isFinishing)
        // openURL starts the link but reports no click event.
        assertEquals(listOf("loaded", "shown"), events.list)
        // A link followed inside the ad is reported as a click and opened outside with the click id.
        assertTrue(shadowOf(screen.webView).webViewClient.shouldOverrideUrlLoading(screen.webView, request("https://shop.example/q")))
        assertEquals("clicked", events.list.last())
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.startsWith("https://shop.example/q?click_id="))
    }

    @Test
    fun closeButtonModesAndBackPress() {
        val standard = open()
        val screen = standard.get()
        assertEquals(View.VISIBLE, screen.closeButton.visibility)
        // The back press is consumed while the ad shows, so the screen does not finish.
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)
        screen.bridge.useCustomClose(true)
        // useCustomClose(true) hides the native button and false brings it back.
        assertEquals(View.GONE, screen.closeButton.visibility)
        screen.bridge.useCustomClose(false)
        assertEquals(View.VISIBLE, screen.closeButton.visibility)
        // Hidden again, the safeguard timer shows it after 90 s, paused time not counted.
        screen.bridge.useCustomClose(true)
        idle(30)
        standard.pause()
        idle(30)
        standard.resume()
        // Counted time is 30 s before pause plus 59 s after resume, which makes 89 s; the 30 s
        // spent paused do not count, so one more second reaches 90.
        idle(59)
        assertEquals(View.GONE, screen.closeButton.visibility)
        idle(1)
        assertEquals(View.VISIBLE, screen.closeButton.visibility)
        assertFalse(screen.isFinishing)

        // Countdown mode reads countdown_duration as a Long in seconds; with 3 the button is still
        // hidden at 2 s and appears at 3 s.
        val countdown = open { putExtra("close_button_behavior", "countdown"); putExtra("countdown_duration", 3L) }.get()
        assertEquals(View.GONE, countdown.closeButton.visibility)
        idle(2)
        assertEquals(View.GONE, countdown.closeButton.visibility)
        idle(1)
        assertEquals(View.VISIBLE, countdown.closeButton.visibility)
        // The button appearing does not close the screen.
        assertFalse(countdown.isFinishing)

        // Interactive: the button is hidden from the start until the safeguard timer shows it at 90 s.
        val interactive = open { putExtra("interactive_mode", true) }.get()
        assertEquals(View.GONE, interactive.closeButton.visibility)
        idle(89)
        assertEquals(View.GONE, interactive.closeButton.visibility)
        idle(1)
        assertEquals(View.VISIBLE, interactive.closeButton.visibility)
    }

    @Test
    fun logInteractionToServerPostsOnlyToTrustedHosts() {
        val screen = open().get()
        // The endpoint is global SDK state, so it is saved here and restored after the first call.
        val endpoint = EvmetoSDK.endpoint
        EvmetoSDK.endpoint = "https://elsewhere.example"
        // With the endpoint pointing at another host, the mock server's URL no longer matches it
        // and the step 2 post is not sent.
        screen.bridge.logInteractionToServer(bids.url("/interaction"), """{"step":2}""")
        EvmetoSDK.endpoint = endpoint
        // Once the endpoint is restored, the same call goes through.
        screen.bridge.logInteractionToServer(bids.url("/interaction"), """{"step":3}""")
        val body = bids.body("/interaction")
        assertEquals("3", body.getValue("step").jsonPrimitive.content)
        // The page's JSON is sent together with device, app, ad_object, bid_id and click_id.
        assertEquals(setOf("step", "device", "app", "ad_object", "bid_id", "click_id"), body.keys)
        // Only one post arrived, so step 2 was never sent.
        assertEquals(1, bids.hits.count { it.path == "/interaction" })
    }

    @Test
    fun zipCreativeIsUnpackedAndLocalFilesStayInTheBundle() {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                for (name in listOf("index.html", "sub/page2.html", "../slip.html")) {
                    z.putNextEntry(ZipEntry(name)); z.write("<p>$name</p>".toByteArray()); z.closeEntry()
                }
            }
        }
        // Served as raw bytes; setting adm to this URL makes the creative a zip.
        bids.files["/ad.zip"] = MockResponse().setBody(Buffer().write(zip.toByteArray()))
        bids.adm = bids.url("/ad.zip")
        val screen = open().get()
        // The unpacked index.html is loaded as a file URL, and its folder is the bundle.
        val index = await { screen.loaded?.takeIf { it.endsWith("/index.html") } }
        val bundle = File(index.removePrefix("file://")).parentFile!!
        assertEquals("<p>sub/page2.html</p>", File(bundle, "sub/page2.html").readText())
        // Nothing from ../slip.html was written beside the bundle.
        assertFalse(File(bundle.parentFile, "slip.html").exists())

        screen.bridge.loadLocalFile("sub/page2.html")
        assertEquals("file://${bundle.absolutePath}/sub/page2.html", screen.loaded)
        // A real file outside the bundle, so that a refused load cannot come from the file being
        // absent.
        File(bundle.parentFile, "outside.html").writeText("x")
        screen.bridge.loadLocalFile("../outside.html")
        // The last loaded URL is unchanged, so ../outside.html was not loaded.
        assertEquals("file://${bundle.absolutePath}/sub/page2.html", screen.loaded)
    }

    @Test
    fun mainFrameConnectionErrorRetriesOnce() {
        val screen = open().get()
        await { screen.loaded }
        val client = shadowOf(screen.webView).webViewClient
        // A connection error built by hand and fed to the client directly.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        }
        screen.webView.loadUrl("about:blank")
        // An error on a sub-resource is ignored and nothing reloads.
        client.onReceivedError(screen.webView, request("https://ads.example/x.png", mainFrame = false), error)
        idle(2)
        assertEquals("about:blank", screen.loaded)
        // An error on the main frame reloads the creative URL.
        client.onReceivedError(screen.webView, request("https://ads.example/creative.html"), error)
        idle(2)
        assertEquals("https://ads.example/creative.html", screen.loaded)
        screen.webView.loadUrl("about:blank")
        // A second main-frame error brings no second reload, so the screen stays on about:blank.
        client.onReceivedError(screen.webView, request("https://ads.example/creative.html"), error)
        idle(2)
        assertEquals("about:blank", screen.loaded)
    }

    @Test
    fun browserKeepsWebLinksAndHandsOtherSchemesToTheSystem() {
        // The browser is started directly, with only a url extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), EvmetoBrowserActivity::class.java).putExtra("url", bids.url("/landing"))
        val browser = Robolectric.buildActivity(EvmetoBrowserActivity::class.java, intent).setup().get()
        assertEquals(bids.url("/landing"), shadowOf(browser.webView).lastLoadedUrl)
        val client = shadowOf(browser.webView).webViewClient
        // Returning false lets the WebView follow https links itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, request("https://other.example/next")))
        assertNull(shadowOf(browser).nextStartedActivity)
        // Other schemes are overridden and handed to the system as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, request("market://details?id=app")))
        val handed = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=app", handed.action to handed.dataString)
        (browser.webView.parent as android.view.ViewGroup).getChildAt(1).performClick() // the close button
        // The close button is the WebView parent's second child, and clicking it finishes the
        // browser.
        assertTrue(browser.isFinishing)
    }
}
