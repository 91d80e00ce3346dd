// Stand-in for the obfuscated library class t8.N_2, which no registry here serves.
package t8

object N_2 {
    @JvmStatic
    fun b(value: Any?): X_2 = X_2(value ?: u8.c_2.b)
}
