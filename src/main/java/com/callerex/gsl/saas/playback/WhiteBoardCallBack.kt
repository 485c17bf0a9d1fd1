package com.callerex.gsl.saas.playback

import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/** Whiteboard page events during playback: a tap toggles the bars like a tap on the video. */
internal class WhiteBoardCallBack(private val activity: GslSaasPlaybackActByCloudEnjoy) : IWhiteBoardViewCallBack {
    override fun onFullScreenStatusChange(isOpen: Boolean) {
        GslSaasLog.d("playbackCloudEnjoy|whiteboard fullScreen=$isOpen")
    }

    override fun onClick() {
        activity.controller.flash()
        activity.toolbar.flash()
    }
}
