/*
 * On engine attach, builds one EvmetoAdsHostApiImpl and sets a to the application context, b to
 * the Flutter API, and d through g to empty LinkedHashMaps. It then registers that instance as the
 * host API handler and for both view factories, so all of them share the same maps. The activity
 * callbacks set c to the current activity or null. Engine detach unregisters the handler by
 * passing null.
 */
package evmeto.ads.channel

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class EvmetoAdsPlugin : FlutterPlugin, ActivityAware {
    private var apiImpl: EvmetoAdsHostApiImpl? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val flutterApi = EvmetoAdsFlutterApi(binding.binaryMessenger)
        // These fields must be filled before setUp and factory registration, because listeners
        // cast b and platform views write into e and g.
        val impl = EvmetoAdsHostApiImpl(0).apply {
            a = binding.applicationContext
            b = flutterApi
            d = LinkedHashMap<Any?, Any?>()
            e = LinkedHashMap<Any?, Any?>()
            f = LinkedHashMap<Any?, Any?>()
            g = LinkedHashMap<Any?, Any?>()
        }
        apiImpl = impl
        EvmetoAdsHostApi.setUp(binding.binaryMessenger, impl)
        // These view type strings must match the ones Dart uses. viewType 0 and 1 choose banner or
        // feed handling in EvmetoAdPlatformView.
        binding.platformViewRegistry.registerViewFactory(
            "ai.evmeto.evmeto_ads/banner_ad",
            EvmetoAdPlatformViewFactory(impl, viewType = 0),
        )
        binding.platformViewRegistry.registerViewFactory(
            "ai.evmeto.evmeto_ads/feed_ad",
            EvmetoAdPlatformViewFactory(impl, viewType = 1),
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        EvmetoAdsHostApi.setUp(binding.binaryMessenger, null)
        apiImpl = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // During a configuration change c is first cleared and then reassigned, so anything
        // reading it between the two calls sees null.
        apiImpl?.c = binding.activity
    }

    override fun onDetachedFromActivity() {
        apiImpl?.c = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        apiImpl?.c = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        apiImpl?.c = null
    }
}
