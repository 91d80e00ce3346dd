// Stand-in for a library-internal class that app/feed/FeedZipCache names (taskexecutor.MainThreadExecutor, an invented name), which no registry here serves.
package taskexecutor

import java.util.concurrent.Executor

/** Runs tasks through the main-thread handler that its [owner] holds. */
class MainThreadExecutor(@JvmField val owner: Any?, @JvmField val kind: Int)
