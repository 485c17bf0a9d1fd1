package com.callerex.gsl.api

/** A Retrofit method so marked gets the response body as it is, not unwrapped from BaseResponse. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OriginalConvert
