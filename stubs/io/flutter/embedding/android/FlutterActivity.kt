// Stand-in for the Flutter embedding's FlutterActivity (io.flutter), which no registry here serves.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import android.util.Log
import io.flutter.embedding.engine.FlutterEngine

/**
 * An Activity that owns a FlutterEngine: it creates the engine in onCreate, attaches itself to
 * the engine's plugins, registers the app's plugins in [configureFlutterEngine], and
 * destroys the engine in onDestroy.
 */
open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        engine.activityControlSurface.attachToActivity(this)
        configureFlutterEngine(engine)
    }

    /** Registers the app's plugins through its generated registrant, if the app has one. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
        } catch (e: Exception) {
            Log.w("FlutterActivity", "No GeneratedPluginRegistrant could register the app's plugins", e)
        }
    }

    override fun onDestroy() {
        flutterEngine?.destroy()
        flutterEngine = null
        super.onDestroy()
    }
}
