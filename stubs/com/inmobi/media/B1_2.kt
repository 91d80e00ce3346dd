// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.B1_2, which no registry here serves.
package com.inmobi.media

import com.google.android.gms.appset.AppSetIdInfo

object B1_2 {
    @JvmStatic
    fun a(info: AppSetIdInfo): Any? = info.id
}
