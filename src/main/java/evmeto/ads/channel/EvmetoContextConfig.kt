package evmeto.ads.channel

/**
 * Arguments of the set-context operation: the privacy fields of EvmetoPrivacyContext, then the
 * content fields of EvmetoContentContext. Dart's integers arrive as Int or Long and are kept as Long.
 */
data class EvmetoContextConfig(
    val userId: String?,
    val email: String?,
    val isPaidUser: Boolean?,
    val age: Long?,
    val seriesName: String?,
    val episodeNumber: Long?,
    val url: String?,
) {
    /** Field order is the wire order that EvmetoMessageCodec reads back by index. */
    fun toList(): List<Any?> = listOf(userId, email, isPaidUser, age, seriesName, episodeNumber, url)
}
