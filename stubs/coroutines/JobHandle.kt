// Stand-in for a library-internal interface that app/feed/FeedZipCache names (coroutines.JobHandle, an invented name), which no registry here serves.
package coroutines

import actions.BoundAction

interface JobHandle {
    fun invokeOnCompletion(action: BoundAction)
}
