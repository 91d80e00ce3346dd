// Stand-in for the obfuscated library interface q8.q_2 (a child job's handle), which no registry here serves.
package q8

interface q_2 {
    /** The job this handle's job is a child of. */
    val parent: h0_2?
}
