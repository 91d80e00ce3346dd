// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Lg, which no registry here serves.
package com.inmobi.media

object Lg {
    @JvmStatic
    fun a(value: String): Any? = value

    @JvmStatic
    fun b(value: String): Any? = value
}
