/*
 * Robolectric tests for the native ad factory that MainActivity registers with its Flutter engine.
 * Each test builds a real MainActivity, takes the factory back out of the Google Mobile Ads
 * plugin, and feeds it a fake ad whose assets are fixed values. The returned NativeAdView is
 * checked both ways: each asset view found by id must be the very view registered on the ad view,
 * and its content and visibility must match the ad.
 */
package ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.melotmobile.kkshort.MainActivity
import com.melotmobile.kkshort.R
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdViewFactoryTest {
    private class Ad(
        override val headline: String?, override val body: String?, icon: Drawable?,
        override val advertiser: String?, override val callToAction: String?,
    ) : NativeAd() {
        /**
         * A null drawable gives a null icon, so the factory sees the icon as missing, as the
         * second test needs.
         */
        override val icon: Image? = icon?.let { d -> object : Image() { override val drawable: Drawable? = d } }
    }

    /** The factory MainActivity registered with the engine, as the Google Mobile Ads plugin finds it. */
    private fun factory(): GoogleMobileAdsPlugin.NativeAdFactory {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Unregistering both returns and removes the factory stored under the id; each call builds
        // a fresh activity, so each test gets its own factory, and the !! fails the test if none
        // was registered.
        return GoogleMobileAdsPlugin.unregisterNativeAdFactory(activity.flutterEngine!!, MainActivity.NATIVE_AD_FACTORY_ID)!!
    }

    @Test
    fun inflatesTheTemplateBindsTheAssetsAndRegistersTheViews() {
        val icon = ColorDrawable(0xff00ff00.toInt())
        val view = factory().createNativeAd(Ad("Headline", "Body", icon, "Advertiser", "Install"), null)
        val headline = view.findViewById<TextView>(R.id.ad_headline)
        assertEquals("Headline", headline.text.toString())
        assertSame(headline, view.headlineView)
        assertSame(view.findViewById(R.id.ad_media), view.mediaView)
        // Body, advertiser and call to action share one check: the same view as registered, the
        // ad's text, and visible.
        for ((id, registered, text) in listOf(
            Triple(R.id.ad_body, view.bodyView, "Body"),
            Triple(R.id.ad_advertiser, view.advertiserView, "Advertiser"),
            Triple(R.id.ad_call_to_action, view.callToActionView, "Install"),
        )) {
            val asset = view.findViewById<TextView>(id)
            assertSame(asset, registered)
            assertEquals(text, asset.text.toString())
            assertEquals(View.VISIBLE, asset.visibility)
        }
        val iconView = view.findViewById<ImageView>(R.id.ad_icon)
        assertSame(iconView, view.iconView)
        // The ad's own drawable instance must reach the icon view.
        assertSame(icon, iconView.drawable)
        assertEquals(View.VISIBLE, iconView.visibility)
    }

    @Test
    fun hidesEachMissingOptionalAsset() {
        val view = factory().createNativeAd(Ad("Headline", null, null, null, null), null)
        for (id in listOf(R.id.ad_body, R.id.ad_icon, R.id.ad_advertiser, R.id.ad_call_to_action)) {
            assertEquals(View.GONE, view.findViewById<View>(id).visibility)
        }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ad_headline).visibility)
    }
}
