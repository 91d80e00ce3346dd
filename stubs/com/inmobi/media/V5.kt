// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.V5, which no registry here serves.
package com.inmobi.media

open class V5 {
    companion object {
        @JvmStatic
        fun a(target: V5?, url: String?, headers: Map<String?, String?>?): Any? = headers
    }
}
