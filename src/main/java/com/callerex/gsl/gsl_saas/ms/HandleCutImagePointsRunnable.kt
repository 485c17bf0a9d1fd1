/*
 * Stores cut-image point lists on the fragment and reports them, serialized with fastjson, via
 * postWebEvent.
 */
package com.callerex.gsl.gsl_saas.ms

import android.graphics.Point
import com.alibaba.fastjson.JSON

internal class HandleCutImagePointsRunnable(
    private val fragment: MsPlusInteractFragment,
    private val points: List<*>
) : Runnable {

    override fun run() {
        // The cast is unchecked, so mismatched element types surface only when newPointList
        // entries are used.
        @Suppress("UNCHECKED_CAST")
        fragment.newPointList = points as List<List<Point>>
        val jsonString = JSON.toJSONString(points)
        fragment.postWebEvent("handleCutImagePoints", "图片裁剪点", jsonString)
    }
}
