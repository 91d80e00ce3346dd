// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Hc, which no registry here serves.
package com.inmobi.media

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative

open class Hc {
    companion object {
        @JvmStatic
        fun a(holder: Hc, type: be, info: AdMetaInfo, ad: InMobiNative?): Any? = ad
    }
}
