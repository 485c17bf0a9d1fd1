package com.callerex.gsl.gsl_saas.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to a rectangle with rounded corners of the given radius (px).
 */
class RoundRectOutlineProvider(private val roundSize: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, roundSize)
    }
}
