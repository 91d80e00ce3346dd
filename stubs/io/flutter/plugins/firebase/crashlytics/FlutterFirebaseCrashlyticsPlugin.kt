// Stand-in for the Firebase Crashlytics Flutter plugin (io.flutter.plugins.firebase.crashlytics),
// which no registry here serves.
package io.flutter.plugins.firebase.crashlytics

class FlutterFirebaseCrashlyticsPlugin {
    companion object {
        /** The plugin's static set-up step; the stand-in has nothing to set up. */
        @JvmStatic
        fun d() {
        }
    }
}
