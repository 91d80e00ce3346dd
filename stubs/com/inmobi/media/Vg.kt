// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Vg, which no registry here serves.
package com.inmobi.media

object Vg {
    @JvmStatic
    fun a(value: Wg): Any? = value
}
