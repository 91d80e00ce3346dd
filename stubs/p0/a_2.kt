// Stand-in for the obfuscated library class p0.a_2, which no registry here serves.
package p0

import android.text.Editable

class a_2 : Editable.Factory() {
    companion object {
        @JvmField
        val a = Any()

        @JvmField
        @Volatile
        var b: a_2? = null

        @JvmField
        var c: Class<*>? = null
    }
}
