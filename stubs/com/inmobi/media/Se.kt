// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Se, which no registry here serves.
package com.inmobi.media

object Se {
    @JvmStatic
    fun a(value: Map.Entry<*, *>): Any? = value
}
