// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The root view of a native ad layout. It holds the views that show each asset; the real SDK
 * attributes clicks and impressions to them.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var mediaView: MediaView? = null

    var headlineView: View? = null

    var bodyView: View? = null

    var iconView: View? = null

    var advertiserView: View? = null

    var callToActionView: View? = null

    /** Binds the ad to the registered asset views; the stand-in has no SDK to report them to. */
    fun setNativeAd(nativeAd: NativeAd) {
    }
}
