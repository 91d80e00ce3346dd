// Stand-in for a library-internal interface that app/feed/FeedZipCache names (coroutines.TaskScope, an invented name), which no registry here serves.
package coroutines

interface TaskScope {
    /** The scope's context elements by key. */
    fun context(): Map<Any, Any>
}
