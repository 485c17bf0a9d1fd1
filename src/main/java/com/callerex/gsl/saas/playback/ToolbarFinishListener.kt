package com.callerex.gsl.saas.playback

internal class ToolbarFinishListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Unit {
    override fun invoke() = activity.onControlFinishClicked()
}
