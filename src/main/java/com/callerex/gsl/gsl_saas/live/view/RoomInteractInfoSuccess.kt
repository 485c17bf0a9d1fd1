package com.callerex.gsl.gsl_saas.live.view

import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.bypass.bean.GslInteractInfoChangeBean
import com.callerex.gsl.manager.live.bypass.bean.Script

/** The AI class's interactions arrived: record them and play the script's video. */
internal class RoomInteractInfoSuccess(private val view: GSDTVideoView, private val script: Script) :
    (List<GslInteractInfoChangeBean>) -> Unit {
    override fun invoke(infos: List<GslInteractInfoChangeBean>) {
        GslSaasLog.d("GSDTVideoView|roomInteractInfo:${infos.size}|video:${script.path}")
        view.retry()
    }
}
