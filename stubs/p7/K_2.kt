// Stand-in for the obfuscated library class p7.K_2, which no registry here serves.
package p7

/** A property descriptor: [f] whether it is mutable, [t] and [u] its receivers. */
open class K_2(@JvmField val f: Boolean, @JvmField val t: Any?, @JvmField val u: Any?)
