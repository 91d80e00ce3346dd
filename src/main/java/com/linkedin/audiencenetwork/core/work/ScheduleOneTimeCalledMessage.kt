/*
 * Returns verbose log text for a one-time scheduling call, naming the work, the request and the
 * existing-work policy.
 */
package com.linkedin.audiencenetwork.core.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

class ScheduleOneTimeCalledMessage(
    private val uniqueWorkName: String,
    private val workRequest: OneTimeWorkRequest?,
    private val workPolicy: ExistingWorkPolicy
) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        // If the request is null, the template prints it as the text null, and the policy is shown
        // through its toString.
        return "scheduleOneTimeWork($uniqueWorkName) called > workRequest: $workRequest, workPolicy: $workPolicy"
    }
}
