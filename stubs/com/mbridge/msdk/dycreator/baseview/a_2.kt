// Stand-in for the Mintegral SDK's obfuscated class com.mbridge.msdk.dycreator.baseview.a_2, which no registry here serves.
package com.mbridge.msdk.dycreator.baseview

object a_2 {
    /** Formats the first [count] of [args] with [format]; [name] names the call. */
    @JvmStatic
    fun s(args: Array<Any?>, count: Int, format: String, name: String): String = String.format(format, *args.copyOf(count))
}
