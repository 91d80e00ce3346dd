// Stand-in for the obfuscated library class h0.k0_2, which no registry here serves.
package h0

class k0_2 private constructor() : j0_2(0) {
    companion object {
        /** The initial state. */
        @JvmField
        val b = k0_2()
    }
}
