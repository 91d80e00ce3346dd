// Stand-in for the Flutter embedding's ActivityControlSurface (io.flutter), which no registry here serves.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

/** How the host Activity attaches itself to the engine's ActivityAware plugins. */
interface ActivityControlSurface {
    fun attachToActivity(activity: Activity)

    fun detachFromActivity()
}
