// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.e_2, which no registry here serves.
package com.inmobi.media

object e_2 {
    @JvmStatic
    fun a(block: Function0<*>?, owner: M0_2?, event: Eg?): Any? = block?.invoke()
}
