@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package feedad

import android.os.Build
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class DeviceInfo(
    val adid: String,
    val ua: String,
    val ip: String,
    val os: String,
    val osv: String,
    val model: String,
    val connection: String
) {
    /**
     * Leaves ip empty, sets os to "Android", and fills the OS version and model from the running
     * device.
     */
    constructor(adid: String, ua: String, connection: String) :
            this(adid, ua, "", "Android", Build.VERSION.RELEASE, Build.MODEL, connection)

    /**
     * Used by DeviceInfoSerializer: seen has bit i set for each element i read, and a missing one
     * throws, since all seven are required.
     */
    internal constructor(
        adid: String?, seen: Int, ua: String?, ip: String?, os: String?, osv: String?, model: String?, connection: String?,
    ) : this(
        adid.also { if (0x7F != (seen and 0x7F)) throwMissingFieldException(seen, 0x7F, DeviceInfoSerializer.descriptor) }!!,
        ua!!, ip!!, os!!, osv!!, model!!, connection!!,
    )
}
