// Stand-in for the Flutter embedding's FlutterEngine (io.flutter), which no registry here serves.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface
import io.flutter.plugin.platform.PlatformViewsController

/** An engine without Dart: its messenger delivers in-process, and it keeps its plugins. */
class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
    private val registry = FlutterEngineConnectionRegistry(context.applicationContext ?: context, this)

    val plugins: PluginRegistry
        get() = registry

    val activityControlSurface: ActivityControlSurface
        get() = registry

    /** Detaches and drops every plugin. */
    fun destroy() {
        registry.destroy()
    }
}
