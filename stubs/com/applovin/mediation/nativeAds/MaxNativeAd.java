// Stand-in for AppLovin MAX's MaxNativeAd (com.applovin.mediation.nativeAds), which no registry here serves.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
