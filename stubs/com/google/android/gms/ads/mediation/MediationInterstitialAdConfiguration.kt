// Stand-in for Google Mobile Ads' MediationInterstitialAdConfiguration (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import android.os.Bundle

/** The server parameters configured for this ad unit on the mediation side. */
class MediationInterstitialAdConfiguration(val serverParameters: Bundle)
