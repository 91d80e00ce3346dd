/*
 * Returns log text confirming that a periodic work request was enqueued under the given unique
 * name.
 */
package com.linkedin.audiencenetwork.core.work

class SchedulePeriodicEnqueuedMessage(private val uniqueWorkName: String) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "schedulePeriodicWork($uniqueWorkName) > enqueued the work request..."
    }
}
