// Stand-in for Google Mobile Ads' MediationAdLoadCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError

/** Receives a load result; onSuccess returns the callback that show-time events go to. */
interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    fun onSuccess(mediationAd: MediationAdT): MediationAdCallbackT

    fun onFailure(adError: AdError)
}
