// Stand-in for the obfuscated library class q8.u0 (a job's parent-handle field), which no registry here serves.
package q8

object u0 {
    /** The parent handle of each job. */
    @JvmField
    val b = java.util.WeakHashMap<h0_2, q_2>()
}
