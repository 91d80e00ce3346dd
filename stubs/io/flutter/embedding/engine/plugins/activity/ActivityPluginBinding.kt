// Stand-in for the Flutter embedding's ActivityPluginBinding (io.flutter), which no registry here serves.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

/** The Activity an ActivityAware plugin is attached to. */
interface ActivityPluginBinding {
    val activity: Activity
}
