package feedad

import android.os.Build
import kotlinx.serialization.Serializable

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
}
