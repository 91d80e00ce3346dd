// Stand-in for the obfuscated library class d1.i_2, which no registry here serves.
package d1

/** Start, top, end and bottom padding. */
class i_2(@JvmField var a: Int, @JvmField var b: Int, @JvmField var c: Int, @JvmField var d: Int)
