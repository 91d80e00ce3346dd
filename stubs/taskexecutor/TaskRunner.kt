// Stand-in for a library-internal interface that app/feed/FeedZipCache names (taskexecutor.TaskRunner, an invented name), which no registry here serves.
package taskexecutor

interface TaskRunner
