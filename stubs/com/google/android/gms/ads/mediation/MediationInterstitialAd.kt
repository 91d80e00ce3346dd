// Stand-in for Google Mobile Ads' MediationInterstitialAd (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import android.content.Context

interface MediationInterstitialAd {
    fun showAd(context: Context)
}
