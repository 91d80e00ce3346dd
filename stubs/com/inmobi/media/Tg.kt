// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Tg, which no registry here serves.
package com.inmobi.media

import android.content.Context

object Tg {
    @JvmStatic
    fun a(context: Context, flag: Boolean) {
    }
}
