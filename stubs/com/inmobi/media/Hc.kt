// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Hc, which no registry here serves.
package com.inmobi.media

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative

open class Hc {
    companion object {
        @JvmStatic
        fun a(holder: Hc, type: be, info: AdMetaInfo, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun a(holder: Hc?, info: AdMetaInfo?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun a(holder: Hc?, status: InMobiAdRequestStatus?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun a(holder: Hc?, event: gk?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun a(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun b(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun c(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun d(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun e(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun f(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun g(holder: Hc?, ad: InMobiNative?): Any? = ad

        @JvmStatic
        fun h(holder: Hc?, ad: InMobiNative?): Any? = ad
    }
}
