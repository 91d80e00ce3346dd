// Stand-in for the obfuscated library interface q8.h0_2 (a job), which no registry here serves.
package q8

import kotlin.coroutines.CoroutineContext

interface h0_2 : CoroutineContext.Element
