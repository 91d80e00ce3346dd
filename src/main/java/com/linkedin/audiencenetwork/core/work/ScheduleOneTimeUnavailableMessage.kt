/*
 * Returns log text saying that work for the given name cannot be scheduled because WorkManager is
 * unavailable.
 */
package com.linkedin.audiencenetwork.core.work

class ScheduleOneTimeUnavailableMessage(private val uniqueWorkName: String) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "Cannot schedule work for '$uniqueWorkName' > 'WorkManager' is not available"
    }
}
