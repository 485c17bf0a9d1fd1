package com.callerex.gsl.common.util

import java.text.SimpleDateFormat
import java.util.Locale

private val FORMATS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd")

/** Milliseconds of a time given as a number or as a date text; 0 when it is neither. */
fun String?.asTimestamp(): Long {
    val src = this?.trim().orEmpty()
    if (src.isEmpty()) return 0
    src.toLongOrNull()?.let { return it }
    for (f in FORMATS) {
        try {
            return SimpleDateFormat(f, Locale.US).parse(src)?.time ?: continue
        } catch (e: Exception) {
        }
    }
    return 0
}
