// Stand-in for the obfuscated library class z8.d_2, which no registry here serves.
package z8

interface d_2 {
    fun f(value: Any?)
}
