// Stand-in for the obfuscated library class v8.q_2 (a scope coroutine), which no registry here serves.
package v8

import kotlin.coroutines.CoroutineContext
import q8.h0_2

abstract class q_2 : h0_2 {
    override val key: CoroutineContext.Key<*> get() = q8.g0.a
}
