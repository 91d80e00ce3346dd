// Stand-in for the Vungle SDK's obfuscated class com.vungle.ads.internal.util.c_2, which no registry here serves.
package com.vungle.ads.internal.util

import android.graphics.Bitmap

object c_2 {
    @JvmStatic
    fun a(callback: Function1<Int?, Unit?>?, bitmap: Bitmap?, copyResult: Int) {
        callback?.invoke(copyResult)
    }
}
