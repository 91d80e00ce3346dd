// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Wj, which no registry here serves.
package com.inmobi.media

object Wj {
    @JvmStatic
    fun a(value: I2_2): Any? = value
}
