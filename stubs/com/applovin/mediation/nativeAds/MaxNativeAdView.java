// Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin.mediation.nativeAds), which no registry here serves.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
