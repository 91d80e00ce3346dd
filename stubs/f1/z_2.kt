// Stand-in for the obfuscated library class f1.z_2, which no registry here serves.
package f1

interface z_2 {
    fun e()
    fun z()
}
