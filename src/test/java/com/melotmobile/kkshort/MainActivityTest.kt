/*
 * Checks that the manifest's launcher is MainActivity, and that starting it leaves both plugins
 * registered on its Flutter engine and a NativeAdViewFactory under the native ad factory id.
 */
package com.melotmobile.kkshort

import evmeto.ads.channel.EvmetoAdsPlugin
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.NativeAdViewFactory

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun theLauncherStartsWithTheRegistrantsPluginsAndTheNativeAdFactory() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertTrue(engine.plugins.get(EvmetoAdsPlugin::class.java) is EvmetoAdsPlugin)
        assertTrue(engine.plugins.get(GoogleMobileAdsPlugin::class.java) is GoogleMobileAdsPlugin)
        // unregisterNativeAdFactory returns the factory it removes, which is how the registered
        // one is read.
        assertTrue(GoogleMobileAdsPlugin.unregisterNativeAdFactory(engine, MainActivity.NATIVE_AD_FACTORY_ID) is NativeAdViewFactory)
    }
}
