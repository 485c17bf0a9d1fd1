package com.callerex.gsl.gsl_saas.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers.
 */
object DateUtil {
    /** Formats a time in milliseconds, e.g. longToString(t, "yyyy-MM-dd"). */
    @JvmStatic
    fun longToString(time: Long, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
}
