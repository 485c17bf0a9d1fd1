package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The 1v1 chat drawer: open shows its content, close hides it.
 */
class ChatDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isOpen = false
        private set

    fun open() {
        isOpen = true
        visibility = View.VISIBLE
        animate().translationX(0f).setDuration(200L)
    }

    fun close() {
        isOpen = false
        animate().translationX(width.toFloat()).setDuration(200L).withEndAction { visibility = View.GONE }
    }
}
