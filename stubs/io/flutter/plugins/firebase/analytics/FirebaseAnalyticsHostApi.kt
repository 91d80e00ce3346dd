// Stand-in for the Firebase Analytics Flutter plugin's FirebaseAnalyticsHostApi (io.flutter.plugins.firebase.analytics),
// which no registry here serves.
package io.flutter.plugins.firebase.analytics

import io.flutter.plugin.common.StandardMessageCodec

class FirebaseAnalyticsHostApi {
    companion object {
        /** Builds the message codec of this plugin's channels. */
        @JvmStatic
        fun u(): Any? = StandardMessageCodec()
    }
}
