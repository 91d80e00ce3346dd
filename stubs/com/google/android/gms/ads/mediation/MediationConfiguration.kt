// Stand-in for Google Mobile Ads' MediationConfiguration (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation

/** One ad format's configuration handed to Adapter.initialize; the adapter reads none of it. */
class MediationConfiguration
