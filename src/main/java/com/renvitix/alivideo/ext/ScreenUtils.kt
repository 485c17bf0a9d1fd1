package com.renvitix.alivideo.ext

import android.content.Context
import android.graphics.Color

object ScreenUtils {
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** The colour with its alpha set to [alpha] (0..1). */
fun withAlpha(color: Int, alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
