// Stand-in for the Flutter embedding's PlatformView (io.flutter), which no registry here serves.
package io.flutter.plugin.platform

import android.view.View

/** An Android view shown inside the Flutter view hierarchy. */
interface PlatformView {
    fun getView(): View?

    /** Called once the view is no longer used. */
    fun dispose()
}
