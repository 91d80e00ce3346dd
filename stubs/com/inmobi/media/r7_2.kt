// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.r7_2, which no registry here serves.
package com.inmobi.media

object r7_2 {
    @JvmStatic
    fun a(value: ci): Any? = value
}
