package com.callerex.gsl.gslsaascore.utils

/**
 * Marks a callback the logging proxy (log) does not record, e.g. frequent volume reports.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipLog
