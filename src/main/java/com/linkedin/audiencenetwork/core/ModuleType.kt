package com.linkedin.audiencenetwork.core

import javax.inject.Qualifier

/**
 * Qualifies an injected value by the module it belongs to, e.g. "CORE_MODULE".
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ModuleType(val value: String)
