/*
 * Pads numbers to at least two digits, so 5 becomes 05.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import java.text.DecimalFormat

fun Long.toFormatStr(): String {
    return DecimalFormat("00").format(this)
}

fun Int.toFormatStr(): String {
    return DecimalFormat("00").format(this)
}
