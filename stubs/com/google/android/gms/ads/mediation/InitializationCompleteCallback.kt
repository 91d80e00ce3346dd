// Stand-in for Google Mobile Ads' InitializationCompleteCallback (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
}
