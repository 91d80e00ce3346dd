// Stand-in for Google Mobile Ads' MediationInterstitialAdCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError

interface MediationInterstitialAdCallback : MediationAdCallback {
    fun onAdFailedToShow(adError: AdError)

    fun onAdLeftApplication()
}
