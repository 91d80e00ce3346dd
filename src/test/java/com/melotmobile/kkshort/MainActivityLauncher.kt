/*
 * Starts the app's launcher activity under Robolectric and prints, rather than asserts, what it
 * set up. That covers the plugins on its Flutter engine, one host-API reply, the platform view
 * factories, the native ad factory and the splash-screen exit listener.
 */
package com.melotmobile.kkshort

import android.app.Activity
import android.window.SplashScreen
import evmeto.ads.channel.EvmetoAdsFlutterApi
import evmeto.ads.channel.EvmetoAdsPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app start (README "Start"), not part of the test suite: resolves the launcher activity from the
 * manifest as Android's launcher does, starts it under Robolectric and prints what it registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRealSplashScreen::class])
class MainActivityLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! throws when the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(launcher, intent).setup()
        // The cast throws if the launcher is any class other than MainActivity.
        val activity = controller.get() as MainActivity
        val engine = activity.flutterEngine!!
        println("Started ${launcher.name} (MAIN/LAUNCHER of ${app.packageName})")
        for (plugin in listOf(EvmetoAdsPlugin::class.java, GoogleMobileAdsPlugin::class.java)) {
            // Prints null for a plugin the registrant did not add.
            println("Plugin added by GeneratedPluginRegistrant: ${engine.plugins.get(plugin)?.javaClass?.name}")
        }
        val channel = "dev.flutter.pigeon.evmeto_ads.EvmetoAdsHostApi.showInterstitialAd"
        // The arguments are encoded with the plugin's own codec, and the reply is printed whenever
        // the plugin answers. With no ad loaded under "none", the expected answer is a list
        // holding null.
        BasicMessageChannel(engine.dartExecutor, channel, EvmetoAdsFlutterApi.codec).send(listOf("none")) {
            println("EvmetoAdsPlugin answers $channel: $it")
        }
        for (type in listOf("ai.evmeto.evmeto_ads/banner_ad", "ai.evmeto.evmeto_ads/feed_ad")) {
            // getFactory gives null for a view type no factory was registered under.
            println("Platform view $type: ${engine.platformViewsController.registry.getFactory(type)?.javaClass?.name}")
        }
        // Unregistering is how the factory registered under the id is read; it stays removed,
        // which does not matter here because the activity is destroyed below.
        val factory = GoogleMobileAdsPlugin.unregisterNativeAdFactory(engine, MainActivity.NATIVE_AD_FACTORY_ID)
        println("Native ad factory \"${MainActivity.NATIVE_AD_FACTORY_ID}\": ${factory?.javaClass?.name}")
        // Reads the private exit listener by reflection. This needs the real SplashScreenImpl that
        // ShadowRealSplashScreen supplies, since Field.get throws on an object of another class.
        val listener = SplashScreen.SplashScreenImpl::class.java.getDeclaredField("mExitAnimationListener")
            .apply { isAccessible = true }.get(activity.splashScreen)
        println("Splash exit animation: ${listener?.javaClass?.name}" +
            " (listening for the system splash: ${SplashScreen.SplashScreenManagerGlobal.getInstance().containsExitListener(activity.activityToken)})")
        // Runs the rest of the lifecycle down to destroy.
        controller.pause().stop().destroy()
    }
}
