// Stand-in for the Google Mobile Ads Liftoff mediation Flutter plugin's LiftoffPrivacyApi (io.flutter.plugins.googlemobileads.mediation.gma_mediation_liftoffmonetize),
// which no registry here serves.
package io.flutter.plugins.googlemobileads.mediation.gma_mediation_liftoffmonetize

import io.flutter.plugin.common.StandardMessageCodec

class LiftoffPrivacyApi {
    companion object {
        /** Builds the message codec of this plugin's channels. */
        @JvmStatic
        fun c(): Any? = StandardMessageCodec()
    }
}
