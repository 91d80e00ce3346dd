// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

/** A loaded native ad's assets; the optional ones are null when the ad has none. */
abstract class NativeAd {
    abstract val headline: String?

    abstract val body: String?

    abstract val icon: Image?

    abstract val advertiser: String?

    abstract val callToAction: String?

    /** An image asset of a native ad. */
    abstract class Image {
        abstract val drawable: Drawable?
    }
}
