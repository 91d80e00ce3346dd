package com.linkedin.audiencenetwork.core.exceptionhandler

/**
 * The SDK's uncaught exception handler, handed to the components that run its work.
 */
class LiUncaughtExceptionHandler
