// Stand-in for Google Mobile Ads' MediationAdCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

/** Show-time events shared by every ad format. */
interface MediationAdCallback {
    fun onAdOpened()

    fun onAdClosed()

    fun reportAdImpression()

    fun reportAdClicked()
}
