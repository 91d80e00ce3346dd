// Stand-in for the obfuscated library class h0.j0_2, which no registry here serves.
package h0

/** A state with its order [a]. */
open class j0_2(@JvmField val a: Int)
