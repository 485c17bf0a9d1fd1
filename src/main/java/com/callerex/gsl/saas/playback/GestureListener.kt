package com.callerex.gsl.saas.playback

import android.view.GestureDetector
import android.view.MotionEvent

/** A tap on the video toggles the control bar and the toolbar. */
internal class GestureListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        activity.controller.flash()
        activity.toolbar.flash()
        return true
    }
}
