/*
 * Gets the device advertising ID and marks feed ads as loaded. fetchAdvertisingId stores its
 * result in AdIdProvider before it calls onResult, so AdIdProvider.adId already holds the value
 * the callback gets.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoSDK
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Date

class AdLoadJob {
    suspend fun fetchAdvertisingId(
        onResult: (String) -> Unit,
    ) {
        // Stays empty when ad tracking is limited, the ID is null or the lookup throws, and the
        // empty string is still stored and passed on.
        var result = ""
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(EvmetoSDK.appContext)
            if (!info.isLimitAdTrackingEnabled) {
                info.id?.let { result = it }
            }
        } catch (e: Exception) {
            "Failed to fetch Advertising ID: ${e.message}".w()
        }
        AdIdProvider.adId = result
        onResult(result)
    }

    suspend fun markLoaded(feedAd: EvmetoFeedAd) {
        // Ready time and flag are set before the delegate call, so onAdLoaded sees an ad that is
        // already ready.
        feedAd.readyTime = Date()
        feedAd.ready = true
        "FeedAd: Ad loaded successfully".d()
        feedAd.delegate?.onAdLoaded(feedAd)
    }
}
