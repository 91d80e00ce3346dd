// Stand-in for the obfuscated library class u8.y_2 (a flow collector's context), which no registry here serves.
package u8

/** The collector's context elements by key. */
class y_2(@JvmField val s: Map<Any?, Any?>)
