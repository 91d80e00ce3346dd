// Stand-in for the shared_preferences Flutter plugin's SharedPreferencesAsyncApi (io.flutter.plugins.sharedpreferences),
// which no registry here serves.
package io.flutter.plugins.sharedpreferences

import io.flutter.plugin.common.StandardMessageCodec

class SharedPreferencesAsyncApi {
    companion object {
        /** Builds the message codec of this plugin's channels. */
        @JvmStatic
        fun h(): Any? = StandardMessageCodec()
    }
}
