// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.qg, which no registry here serves.
package com.inmobi.media

import kotlin.jvm.internal.z_2

open class qg {
    companion object {
        @JvmStatic
        fun a(target: z_2?, handler: qg?, copyResult: Int) {
        }
    }
}
