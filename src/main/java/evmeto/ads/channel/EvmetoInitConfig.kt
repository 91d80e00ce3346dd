package evmeto.ads.channel

/**
 * Arguments of the initialize operation, passed on to EvmetoSDK.initialize.
 */
data class EvmetoInitConfig(
    val appId: String,
    val userId: String,
    val testMode: String,
) {
    /** Field order is the wire order that EvmetoMessageCodec reads back by index. */
    fun toList(): List<Any?> = listOf(appId, userId, testMode)
}
