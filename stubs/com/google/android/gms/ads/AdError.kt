// Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads

/** An error code, its message and the domain that raised it. */
class AdError(val code: Int, val message: String, val domain: String)
