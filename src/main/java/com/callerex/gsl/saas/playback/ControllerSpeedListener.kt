package com.callerex.gsl.saas.playback

internal class ControllerSpeedListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Unit {
    override fun invoke() = activity.onControlSpeedClicked()
}
