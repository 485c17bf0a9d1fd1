package com.callerex.gsl.saas.playback

internal class ControllerSoundListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Unit {
    override fun invoke() = activity.onControlSoundClicked()
}
