/*
 * Applies one state change to a banner ad, chosen by mode. Mode 0 finishes a load: it marks the ad
 * ready and notifies the delegate, or reports a no-data error. Any other value tears the banner
 * down.
 */
package feedad

import ai.evmeto.android.sdk.EvmetoBannerAd
import java.util.Date

internal class BannerAdCoroutine(
    private val mode: Int,
    private val ad: EvmetoBannerAd,
) {
    fun run() {
        when (mode) {
            0 -> {
                ad.loadFinishedAt = Date()
                if (ad.adEntries.isNotEmpty()) {
                    ad.ready = true
                    ad.delegate?.onAdLoaded(ad)
                    // Playback scheduling starts here only when the banner is already attached.
                    if (ad.attached) {
                        ad.startPlaybackScheduling()
                    }
                } else {
                    ad.reportError(NoDataError.noData)
                }
            }

            else -> {
                ad.animator?.cancel()
                ad.animator = null
                if (ad.bannerView == null) {
                    ad.container?.removeAllViews()
                    ad.delegate?.onBannerHidden(ad)
                } else {
                    ad.bannerView?.release()
                    ad.bannerView = null
                    ad.container?.removeAllViews()
                    ad.delegate?.onBannerHidden(ad)
                }
            }
        }
    }
}
