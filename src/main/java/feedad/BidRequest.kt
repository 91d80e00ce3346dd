package feedad

import kotlinx.serialization.Serializable

/**
 * The user field may be absent and decodes to null; the other fields are required.
 */
@Serializable
data class BidRequest(
    val id: String,
    val app: AppInfo,
    val device: DeviceInfo,
    val imp: List<Impression>,
    val user: User? = null
) {
    /**
     * Element serializers resolved lazily by descriptor index; only "imp" (3) needs one, built by
     * SerializerFactory(6).
     */
    companion object {
        val serializers: Array<Lazy<Any?>?> = arrayOf(
            null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactory(6)),
            null)
    }
}
