// Stand-in for the obfuscated library class e1.a_2, which no registry here serves.
package e1

object a_2 {
    @JvmField
    val b = Any()

    @JvmField
    var c: Boolean = false
}
