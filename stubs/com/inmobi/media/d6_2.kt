// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.d6_2, which no registry here serves.
package com.inmobi.media

object d6_2 {
    @JvmStatic
    fun a(value: Int): Any? = value
}
