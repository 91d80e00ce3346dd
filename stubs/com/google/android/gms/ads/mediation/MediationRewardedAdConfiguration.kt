// Stand-in for Google Mobile Ads' MediationRewardedAdConfiguration (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import android.os.Bundle

/** The server parameters configured for this ad unit on the mediation side. */
class MediationRewardedAdConfiguration(val serverParameters: Bundle)
