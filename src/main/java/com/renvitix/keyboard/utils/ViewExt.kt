package com.renvitix.keyboard.utils

import android.view.View
import com.brararel.view.RoundRectOutlineProvider

/** Same as com.callerex.gsl.common.utils' View.show. */
fun View.show() = com.callerex.gsl.common.utils.show(this)

/** Same as com.callerex.gsl.common.utils' View.hide. */
fun View.hide() = com.callerex.gsl.common.utils.hide(this)

fun View.inVisible() {
    visibility = View.INVISIBLE
}

/** Clips the view to a rectangle with rounded corners of radius roundSize (px). */
fun View.setRound(roundSize: Float) {
    outlineProvider = RoundRectOutlineProvider(roundSize)
    clipToOutline = true
}
