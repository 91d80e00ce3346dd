/*
 * Fills an interstitial ad from a winning bid. It records the load time and bid id, parses the
 * creative url, and derives a billing url. It builds an AdObject only when the bid carries ext
 * data. It then marks the ad ready, calls the delegate, and reports a load event only when device
 * info, app info and raw bids are all present.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoInterstitialAd
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal suspend fun CoroutineScope.loadInterstitial(ad: EvmetoInterstitialAd, bid: Bid, url: String, response: BidResponse) {
    ad.pageFinishedAt = Date()
    ad.bidId = bid.bid_id

    ad.admUrl = Uri.parse(url)

    // use the bid's url or build the billing url from the bid id
    ad.billingPixelUrl = bid.burl?.let { Uri.parse(it) } ?: ad.bidId?.takeIf { it.isNotEmpty() }?.let {
        // Example: with no burl and bid id "abc", the url is billingEndpointBase?bidid=abc&win=1.
        // With an empty or null id, the billing url is null.
        Uri.parse("${ad.billingEndpointBase}?bidid=${it}&win=1")
    }

    // With no ext, adObject is left as it was. Missing ext ids become empty strings, and the
    // timestamp is in seconds.
    bid.ext?.run {
        ad.adObject = AdObject(
            url,
            this.campaign_id ?: "",
            this.advertiser_id ?: "",
            this.ad_group_id ?: "",
            System.currentTimeMillis() / 1000,
            AdType.INTERSTITIAL
        )
    }

    // isReady is set before onAdLoaded runs.
    ad.isReady = true
    ad.delegate?.onAdLoaded(ad)

    val deviceInfo = ad.deviceInfo
    val appInfo = ad.appInfo
    val bids = ad.bidsRawJson

    if (deviceInfo != null && appInfo != null && bids != null) {
        // We have all data needed for tracking event
        EvmetoAdTracker.reportAdLoadEvent(
            ad.bidFloor,
            response.response_id,
            ad.adUnitId,
            deviceInfo,
            appInfo,
            bids,
            ad.privacyInfo,
            ad.contentInfo
        )
    }
}
