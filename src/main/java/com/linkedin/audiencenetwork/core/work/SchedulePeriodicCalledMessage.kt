/*
 * Returns verbose log text for a periodic scheduling call, naming the work, the request and the
 * existing-periodic-work policy.
 */
package com.linkedin.audiencenetwork.core.work

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest

class SchedulePeriodicCalledMessage(
    private val uniqueWorkName: String,
    private val workRequest: PeriodicWorkRequest?,
    private val workPolicy: ExistingPeriodicWorkPolicy
) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        // If the request is null, the template prints it as the text null, and the policy is shown
        // through its toString.
        return "schedulePeriodicWork($uniqueWorkName) called > workRequest: $workRequest, workPolicy: $workPolicy"
    }
}
