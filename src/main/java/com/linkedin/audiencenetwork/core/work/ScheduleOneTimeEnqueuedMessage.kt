/*
 * Returns log text confirming that a one-time work request was enqueued under the given unique
 * name.
 */
package com.linkedin.audiencenetwork.core.work

class ScheduleOneTimeEnqueuedMessage(private val uniqueWorkName: String) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "scheduleOneTimeWork($uniqueWorkName) > enqueued the work request..."
    }
}
