// Stand-in for the obfuscated library class q8.g0 (the job's context key), which no registry here serves.
package q8

import kotlin.coroutines.CoroutineContext

object g0 {
    /** The context key that jobs are stored under. */
    @JvmField
    val a: CoroutineContext.Key<h0_2> = object : CoroutineContext.Key<h0_2> {}
}
