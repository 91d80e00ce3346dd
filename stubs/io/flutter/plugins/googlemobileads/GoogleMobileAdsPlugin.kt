// Stand-in for the Google Mobile Ads Flutter plugin's GoogleMobileAdsPlugin (io.flutter.plugins.googlemobileads),
// which no registry here serves.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.embedding.engine.FlutterEngine

class GoogleMobileAdsPlugin {

    /** Builds the view for a native ad that Dart asked for under this factory's id. */
    interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView
    }

    companion object {
        private val nativeAdFactories = HashMap<String, NativeAdFactory>()

        /** Keeps the factory under factoryId; false, and the old one kept, if the id is taken. */
        @JvmStatic
        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory): Boolean {
            if (nativeAdFactories.containsKey(factoryId)) {
                return false
            }
            nativeAdFactories[factoryId] = factory
            return true
        }

        /** Removes and returns the factory kept under factoryId, or null if there is none. */
        @JvmStatic
        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String): NativeAdFactory? {
            return nativeAdFactories.remove(factoryId)
        }
    }
}
