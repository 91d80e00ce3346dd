package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.evmeto_ads.BannerContainerLayout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import io.flutter.plugin.platform.PlatformView

/**
 * PlatformView：
 *  - viewType=0：Banner。绑定 [BannerContainerLayout]，注册到 apiImpl.e
 *  - viewType=1：Feed。裸 FrameLayout，空容器占位，注册到 apiImpl.g；Feed 广告从 apiImpl.d 取
 */
class EvmetoAdPlatformView(
    context: Context,
    private val adObjectId: String,
    private val apiImpl: EvmetoAdsHostApiImpl,
    private val viewType: Int,
) : PlatformView {
    /**
     * Assigned exactly once in init, on whichever branch runs.
     */
    private val container: FrameLayout

    init {
        // Only viewType 1 builds the feed placeholder. Any other value builds a banner container.
        if (viewType == 1) {
            // Feed：裸 FrameLayout 占位容器
            container = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            apiImpl.g[adObjectId] = container
        } else {
            container = BannerContainerLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            apiImpl.e[adObjectId] = container
        }
    }

    override fun getView(): View = container

    override fun dispose() {
        // Banner teardown goes through apiImpl.disposeBannerAd. Feed teardown only happens if a
        // EvmetoFeedAd is stored under this id, and does nothing otherwise.
        when (viewType) {
            0 -> apiImpl.disposeBannerAd(adObjectId)
            else -> {
                // Feed 只 detach，不 dispose
                (apiImpl.d[adObjectId] as? EvmetoFeedAd)?.detach()
            }
        }
    }
}
