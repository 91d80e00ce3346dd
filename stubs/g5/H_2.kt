// Stand-in for the obfuscated library class g5.H_2, which no registry here serves.
package g5

object H_2 {
    @JvmStatic
    fun a(value: Int): Any? = value
}
