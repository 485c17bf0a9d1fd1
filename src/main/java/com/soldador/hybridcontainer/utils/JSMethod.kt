package com.soldador.hybridcontainer.utils

/**
 * Marks a module method called from JS; uiThread = true makes InvokeHelper run it on the main looper.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JSMethod(val uiThread: Boolean = false)
