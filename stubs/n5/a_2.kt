// Stand-in for the obfuscated library class n5.a_2, which no registry here serves.
package n5

object a_2 {
    @JvmStatic
    fun a(value: Any?): Any? = value
}
