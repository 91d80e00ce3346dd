// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Jh, which no registry here serves.
package com.inmobi.media

object Jh {
    @JvmStatic
    fun a(value: I2_2): Any? = value

    @JvmStatic
    fun c() {
    }
}
