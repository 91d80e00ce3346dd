/*
 * A function object that returns log text saying that work under the given name cannot be
 * cancelled because WorkManager is unavailable.
 */
package com.linkedin.audiencenetwork.core.work

class CancelWorkUnavailableMessage(private val uniqueWorkName: String) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "Cannot cancel work for '$uniqueWorkName' > 'WorkManager' is not available"
    }
}
