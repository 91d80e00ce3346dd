// Stand-in for the obfuscated library class u8.c_2, which no registry here serves.
package u8

object c_2 {
    /** Stands for null in a state flow. */
    @JvmField
    val b = Any()
}
