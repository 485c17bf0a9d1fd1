package com.renvitix.keyboard.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

/** Clips the view to a rectangle with rounded corners of radius roundSize (px). */
fun View.setRound(roundSize: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, roundSize)
        }
    }
    clipToOutline = true
}
