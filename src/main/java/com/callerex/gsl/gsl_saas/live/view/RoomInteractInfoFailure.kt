package com.callerex.gsl.gsl_saas.live.view

import com.callerex.gsl.common.GslException
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.bypass.bean.Script

/** The AI class's interactions could not be had: the video plays all the same. */
internal class RoomInteractInfoFailure(private val view: GSDTVideoView, private val script: Script) :
    (GslException) -> Unit {
    override fun invoke(e: GslException) {
        GslSaasLog.e("GSDTVideoView|roomInteractInfo failed:${e.code}|video:${script.path}")
        view.retry()
    }
}
