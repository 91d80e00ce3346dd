// Stand-in for the Flutter embedding's FlutterEngineConnectionRegistry (io.flutter), which no registry here serves.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** Keeps an engine's plugins and passes the engine and the attached Activity on to them. */
internal class FlutterEngineConnectionRegistry(
    appContext: Context,
    engine: FlutterEngine,
) : PluginRegistry, ActivityControlSurface {
    private val plugins = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()
    private val pluginBinding = FlutterPlugin.FlutterPluginBinding(
        appContext,
        engine.dartExecutor,
        engine.platformViewsController.registry,
    )
    private var activityBinding: ActivityPluginBinding? = null

    override fun add(plugin: FlutterPlugin) {
        if (plugins.containsKey(plugin.javaClass)) {
            return
        }
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(pluginBinding)
        val binding = activityBinding
        // Only ActivityAware plugins are bound here, while the embedding also binds ServiceAware,
        // BroadcastReceiverAware and ContentProviderAware plugins to their components.
        if (plugin is ActivityAware && binding != null) {
            plugin.onAttachedToActivity(binding)
        }
    }

    override fun get(pluginClass: Class<out FlutterPlugin>): FlutterPlugin? = plugins[pluginClass]

    /**
     * This stub never calls onDetachedFromActivityForConfigChanges or
     * onReattachedToActivityForConfigChanges, which the embedding uses when an Activity is
     * recreated for a configuration change.
     */
    override fun attachToActivity(activity: Activity) {
        detachFromActivity()
        val binding = object : ActivityPluginBinding {
            override val activity: Activity = activity
        }
        activityBinding = binding
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(binding) }
    }

    override fun detachFromActivity() {
        if (activityBinding == null) {
            return
        }
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
        activityBinding = null
    }

    /** Detaches every plugin from the Activity and then from the engine. */
    fun destroy() {
        detachFromActivity()
        plugins.values.forEach { it.onDetachedFromEngine(pluginBinding) }
        plugins.clear()
    }
}
