// Stand-in for the Google Mobile Ads IronSource mediation Flutter plugin's IronSourcePrivacyApi (io.flutter.plugins.googlemobileads.mediation.gma_mediation_ironsource),
// which no registry here serves.
package io.flutter.plugins.googlemobileads.mediation.gma_mediation_ironsource

import io.flutter.plugin.common.StandardMessageCodec

class IronSourcePrivacyApi {
    companion object {
        /** Builds the message codec of this plugin's channels. */
        @JvmStatic
        fun a(): Any? = StandardMessageCodec()
    }
}
