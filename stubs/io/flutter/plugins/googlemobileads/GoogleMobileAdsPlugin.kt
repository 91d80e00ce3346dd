// Stand-in for the Google Mobile Ads Flutter plugin's GoogleMobileAdsPlugin (io.flutter.plugins.googlemobileads),
// which no registry here serves.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The plugin on an engine; it keeps the native ad factories registered for that engine. */
class GoogleMobileAdsPlugin : FlutterPlugin {
    private val nativeAdFactories = HashMap<String, NativeAdFactory>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    /** Builds the view for a native ad that Dart asked for under this factory's id. */
    interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView
    }

    companion object {
        /**
         * Keeps the factory under factoryId on the engine's plugin; false, and the old one kept, if
         * the id is taken. Throws IllegalStateException when the plugin is not on the engine.
         */
        @JvmStatic
        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory): Boolean {
            val plugin = engine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin?
                ?: throw IllegalStateException("No GoogleMobileAdsPlugin is registered on the engine")
            return plugin.nativeAdFactories.putIfAbsent(factoryId, factory) == null
        }

        /** Removes and returns the factory kept under factoryId, or null if there is none. */
        @JvmStatic
        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String): NativeAdFactory? {
            val plugin = engine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin?
            return plugin?.nativeAdFactories?.remove(factoryId)
        }
    }
}
