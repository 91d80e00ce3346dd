package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Flutter plugins this app uses with an engine. Flutter's tool generates this file
 * from the app's plugin list; FlutterActivity calls it when it configures its engine.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new evmeto.ads.channel.EvmetoAdsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin evmeto_ads, evmeto.ads.channel.EvmetoAdsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin google_mobile_ads, io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin", e);
        }
    }
}
