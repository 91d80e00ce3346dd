// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.zc, which no registry here serves.
package com.inmobi.media

import android.os.Bundle

object zc {
    @JvmStatic
    fun a(bundle: Bundle, key: String): Any? = bundle.get(key)
}
