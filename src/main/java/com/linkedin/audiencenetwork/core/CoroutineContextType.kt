package com.linkedin.audiencenetwork.core

import javax.inject.Qualifier

/**
 * Qualifies an injected coroutine context by its kind, e.g. "IO_COROUTINE_CONTEXT".
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CoroutineContextType(val value: String)
