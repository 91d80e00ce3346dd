// Stand-in for a library-internal class that app/feed/FeedZipCache names (coroutines.ExecutorDispatcher, an invented name), which no registry here serves.
package coroutines

import java.util.concurrent.Executor

/** Dispatches work to an executor. */
class ExecutorDispatcher(@JvmField val executor: Executor)
