// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Ua, which no registry here serves.
package com.inmobi.media

open class Ua {
    companion object {
        @JvmStatic
        fun a(target: Ua?, url: String?, headers: Map<String?, String?>?): Any? = headers
    }
}
