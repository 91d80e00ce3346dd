// Stand-in for a library-internal class that app/feed/FeedZipCache names (coroutines.JobKey, an invented name), which no registry here serves.
package coroutines

/** The key a job is stored under in a scope's context. */
class JobKey private constructor() {
    companion object {
        @JvmField
        val KEY = JobKey()
    }
}
