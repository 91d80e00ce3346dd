// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** The view that shows a native ad's main image or video. */
class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Sets how the main image is scaled; the stand-in has no media content to scale. */
    fun setImageScaleType(scaleType: ImageView.ScaleType) {
    }
}
