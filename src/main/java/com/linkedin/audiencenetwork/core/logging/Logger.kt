package com.linkedin.audiencenetwork.core.logging

import android.util.Log

/**
 * Writes the SDK's log messages to android.util.Log; a message is built only when it is logged.
 */
open class Logger(private val defaultTag: String = "LinkedInAudienceNetwork") {
    fun verbose(message: () -> String?) {
        Log.v(defaultTag, message().orEmpty())
    }

    fun debug(message: () -> String?) = debug(defaultTag, message)

    fun debug(tag: String, message: () -> String?) {
        Log.d(tag, message().orEmpty())
    }

    fun warning(message: () -> String?) = warn(defaultTag, message)

    fun warn(tag: String, message: () -> String?, throwable: Throwable? = null) {
        Log.w(tag, message().orEmpty(), throwable)
    }
}
