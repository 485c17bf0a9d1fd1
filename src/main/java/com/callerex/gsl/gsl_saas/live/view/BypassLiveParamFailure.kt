package com.callerex.gsl.gsl_saas.live.view

import android.view.View
import com.callerex.gsl.common.GslException

/** The bypass stream's address could not be had: show the error, not the buffering spinner. */
internal class BypassLiveParamFailure(private val view: GSDTVideoView) : (GslException) -> Unit {
    override fun invoke(e: GslException) {
        view.video_error_view?.show(e.code)
        view.video_view.setPlayerBufferingViewVisibility(View.GONE)
    }
}
