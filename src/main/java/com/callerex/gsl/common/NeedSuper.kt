package com.callerex.gsl.common

/** Marks a method whose overrides must call the super implementation. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class NeedSuper
