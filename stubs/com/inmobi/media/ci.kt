// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.ci, which no registry here serves.
package com.inmobi.media

import org.json.JSONObject

open class ci {
    companion object {
        @JvmStatic
        fun a(value: ki): Any? = value

        @JvmStatic
        fun b(value: ki): Any? = value

        @JvmStatic
        fun c(value: ki): Any? = value

        @JvmStatic
        fun a(json: JSONObject): Any? = json

        @JvmStatic
        fun a(key: String, values: Map<*, *>): Any? = values[key]
    }
}
