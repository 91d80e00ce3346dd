// Stand-in for the obfuscated library class m7.u_2, which no registry here serves.
package m7

/** A descriptor copy builder: each setter returns the builder, [build] the descriptor. */
interface u_2 {
    fun A(owner: f_2): u_2
    fun B(additionalAnnotations: n7.h_2): u_2
    fun D(): u_2
    fun b(receiver: p7.w_2?): u_2
    fun build(): v_2
    fun c(modality: z_2): u_2
    fun d(parameters: kotlin.collections.C_2): u_2
    fun f(parameters: List<Any?>): u_2
    fun h(): u_2
    fun i(): u_2
    fun j(kind: c_2): u_2
    fun m(): u_2
    fun n(type: b8.y_2): u_2
    fun r(): u_2
    fun u(): u_2
    fun v(name: K7.f_2): u_2
    fun w(visibility: p_2): u_2
}
