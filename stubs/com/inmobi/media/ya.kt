// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.ya, which no registry here serves.
package com.inmobi.media

import callback.ErrorCallback

open class ya {
    companion object {
        @JvmStatic
        fun a(holder: ya, type: String, callback: ErrorCallback, error: Throwable?): Any? = error
    }
}
