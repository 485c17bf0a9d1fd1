package com.callerex.gsl.utils

/**
 * Emptiness checks of the live-class screens.
 */
object CheckUtil {
    /** True for a null or empty collection. */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** True for a null object. */
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = obj == null
}
