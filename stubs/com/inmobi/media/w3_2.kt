// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.w3_2, which no registry here serves.
package com.inmobi.media

object w3_2 {
    @JvmStatic
    fun a(value: I2_2): Any? = value

    @JvmStatic
    fun a() {
    }
}
