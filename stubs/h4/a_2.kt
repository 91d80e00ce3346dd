// Stand-in for the obfuscated library class h4.a_2, which no registry here serves.
package h4

interface a_2 {
    /** The neighbours of [node]. */
    fun q(node: Any?): Iterable<Any>
}
