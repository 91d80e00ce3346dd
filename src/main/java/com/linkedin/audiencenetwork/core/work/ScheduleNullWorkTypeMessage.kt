/*
 * Returns log text for a periodic work request that is rejected because it does not run the
 * required worker class, quoting that class's fully qualified name.
 */
package com.linkedin.audiencenetwork.core.work

import androidx.work.PeriodicWorkRequest

class ScheduleNullWorkTypeMessage(
    private val uniqueWorkName: String,
    private val workRequest: PeriodicWorkRequest?
) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "Cannot schedule work for '$uniqueWorkName' > 'null' must be of type '${LinkedInAudienceNetworkWorker::class.java.name}'"
    }
}
