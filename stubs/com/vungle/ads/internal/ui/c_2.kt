// Stand-in for the Vungle SDK's obfuscated class com.vungle.ads.internal.ui.c_2, which no registry here serves.
package com.vungle.ads.internal.ui

open class c_2 {
    companion object {
        @JvmStatic
        fun e(flag: Boolean, target: c_2?) {
        }
    }
}
