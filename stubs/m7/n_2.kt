// Stand-in for the obfuscated library class m7.n_2, which no registry here serves.
package m7

/** A descriptor visitor. */
interface n_2 {
    fun g(descriptor: p7.k_2, data: Any?): Any?
    fun k(descriptor: p7.K_2, data: Any?): Any?
    fun s(descriptor: v_2, data: Any?): Any?
    fun t(descriptor: p7.M_2, data: Any?): Any?
    fun x(descriptor: p7.L_2, data: Any?): Any?
}
