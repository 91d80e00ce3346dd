/*
 * Builds one EvmetoAdPlatformView per Dart platform view, taking adObjectId from the
 * creation-params map and passing the factory's fixed viewType, so a single view class serves both
 * banner and feed.
 */
package evmeto.ads.channel

import android.content.Context

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class EvmetoAdPlatformViewFactory(
    private val apiImpl: EvmetoAdsHostApiImpl,
    private val viewType: Int,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        val creationParams = args as? Map<*, *>
        // A missing or non-String adObjectId becomes the empty string.
        val adObjectId = creationParams?.get("adObjectId") as? String ?: ""
        return EvmetoAdPlatformView(context, adObjectId, apiImpl, viewType)
    }
}
