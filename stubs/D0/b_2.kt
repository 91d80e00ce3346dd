// Stand-in for the obfuscated library class D0.b_2, which no registry here serves.
package D0

object b_2 {
    @JvmStatic
    fun l(value: Any?) {
    }
}
