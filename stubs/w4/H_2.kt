// Stand-in for the obfuscated library class w4.H_2, which no registry here serves.
package w4

import O1.e_2
import d1.l_2
import java.io.IOException

/** Callbacks of a load: completed, canceled and failed. */
interface H_2 {
    fun C(loadable: l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun l(loadable: l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun o(loadable: l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): e_2
}
