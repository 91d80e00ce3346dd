@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Banner size of an impression, in dp; BannerSerializer writes it as "w" and "h".
 */
data class BannerSpec(val w: Int, val h: Int) {
    /**
     * Used by BannerSerializer: seen has bit 1 for w and bit 2 for h, and a missing one throws.
     */
    internal constructor(seen: Int, w: Int, h: Int) : this(
        w.also { if (3 != (seen and 3)) throwMissingFieldException(seen, 3, BannerSerializer.descriptor) },
        h,
    )
}
