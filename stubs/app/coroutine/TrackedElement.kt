// Stand-in for the invented app.coroutine.TrackedElement (a tracked coroutine context element), which no registry here serves.
package app.coroutine

import kotlin.coroutines.CoroutineContext

interface TrackedElement : CoroutineContext.Element
