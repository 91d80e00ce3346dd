// Stand-in for Google Mobile Ads' MediationRewardedAd (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import android.content.Context

interface MediationRewardedAd {
    fun showAd(context: Context)
}
