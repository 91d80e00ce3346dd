/*
 * Builds a NativeAdView for the Flutter Google Mobile Ads plugin. It inflates a template,
 * registers each asset view on the ad view, and fills in the headline, body, icon, advertiser and
 * call-to-action from the NativeAd. A null optional asset hides its view with GONE. setNativeAd is
 * called only after every asset view is set.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import com.melotmobile.kkshort.R

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

class NativeAdViewFactory (private val layoutInflater: LayoutInflater): GoogleMobileAdsPlugin.NativeAdFactory {
  override fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView {
      // The layout is inflated without a parent, so the plugin's container decides the layout
      // params. The cast throws ClassCastException if the template's root is not a NativeAdView.
      val adView = layoutInflater.inflate(R.layout.native_ad_template, null) as NativeAdView
      val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
      // Each found view is assigned to its slot on adView so the SDK knows which view shows which
      // asset.
      adView.mediaView = mediaView
      mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

      val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
      adView.headlineView = headlineView
      headlineView.text = nativeAd.headline

      val bodyView = adView.findViewById<TextView>(R.id.ad_body)
      adView.bodyView = bodyView
      if (nativeAd.body == null) {
          bodyView.visibility = View.GONE
      } else {

          bodyView.text = nativeAd.body
          // Setting VISIBLE explicitly means a shown asset does not depend on the template's
          // default visibility.
          bodyView.visibility = View.VISIBLE
      }

      val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
      adView.iconView = iconView
      if (nativeAd.icon == null) {
          iconView.visibility = View.GONE
      } else {
          iconView.setImageDrawable(nativeAd.icon!!.drawable)
          iconView.visibility = View.VISIBLE
      }

      val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
      adView.advertiserView = advertiserView
      if (nativeAd.advertiser == null) {
          advertiserView.visibility = View.GONE
      } else {
          advertiserView.text = nativeAd.advertiser
          advertiserView.visibility = View.VISIBLE
      }

      val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
      adView.callToActionView = callToActionView
      if (nativeAd.callToAction == null) {
          callToActionView.visibility = View.GONE
      } else {
          callToActionView.text = nativeAd.callToAction
          callToActionView.visibility = View.VISIBLE
      }

      adView.setNativeAd(nativeAd)

      return adView
  }
}
