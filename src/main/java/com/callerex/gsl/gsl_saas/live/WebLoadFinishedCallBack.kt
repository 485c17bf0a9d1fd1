package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Whiteboard page loaded: records it and hands the page the current full-screen state.
 */
internal class WebLoadFinishedCallBack(private val activity: GSLLiveActivityByCloudEnjoy) : () -> Unit {
    override fun invoke() {
        GslBuriedPointExpress.timeline(GSLLiveActivityByCloudEnjoy.MOD, "onWebLoadFinished", "白板页面加载完成")
        activity.fullScreenStatusChange(activity.isFullScreen())
    }
}
