/*
 * Returns log text for a one-time request that is rejected because it does not run the required
 * worker class.
 */
package com.linkedin.audiencenetwork.core.work

import androidx.work.OneTimeWorkRequest

class ScheduleOneTimeTypeMessage(
    private val uniqueWorkName: String,
    private val workRequest: OneTimeWorkRequest?
) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        // Both the request's toString and the required class's fully qualified name appear, so the
        // log shows the mismatch.
        return "Cannot schedule work for '$uniqueWorkName' > '$workRequest' must be of type '${LinkedInAudienceNetworkWorker::class.java.name}'"
    }
}
