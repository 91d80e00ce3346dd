/*
 * Sends ad events from Kotlin to Dart over a BasicMessageChannel that uses the shared
 * EvmetoMessageCodec, so an AdEventType crosses the channel as a tagged code.
 */
package evmeto.ads.channel

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

internal class EvmetoAdsFlutterApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { EvmetoMessageCodec() }
    }
    fun onAdEvent(
        adObjectIdArg: String,
        adUnitIdArg: String,
        eventArg: AdEventType,
        messageArg: String?,
        extrasArg: Map<String, Any?>?,
        callback: (Any?) -> Unit,
    ) {
        // This name must match the handler Dart registers, and a new channel object is built on
        // each call.
        val channelName =
            "dev.flutter.pigeon.evmeto_ads.EvmetoAdsFlutterApi.onAdEvent"
        val channel = BasicMessageChannel(binaryMessenger, channelName, codec)
        // The arguments are positional (object id, unit id, event, message, extras), and Dart must
        // read them in this order.
        channel.send(
            listOf(adObjectIdArg, adUnitIdArg, eventArg, messageArg, extrasArg),
        ) { if (it is List<*>) callback(it.getOrNull(0)?.let { _ -> }) }
    }
}
