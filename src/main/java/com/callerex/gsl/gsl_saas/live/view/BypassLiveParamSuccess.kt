package com.callerex.gsl.gsl_saas.live.view

import com.callerex.gsl.manager.live.bypass.bean.GslBypassLiveBean

/** The bypass stream's address arrived: play it. */
internal class BypassLiveParamSuccess(private val view: GSDTVideoView) : (GslBypassLiveBean) -> Unit {
    override fun invoke(bean: GslBypassLiveBean) {
        bean.url?.let { view.mPlayUrl = it }
        view.retry()
    }
}
