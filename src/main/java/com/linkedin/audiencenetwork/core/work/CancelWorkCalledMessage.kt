/*
 * A function object that returns log text noting that cancelWork was called for the given work
 * name.
 */
package com.linkedin.audiencenetwork.core.work

class CancelWorkCalledMessage(private val uniqueWorkName: String) : () -> String? {

    /**
     * Builds the log message.
     */
    override fun invoke(): String? {
        return "cancelWork($uniqueWorkName) called"
    }
}
