package com.callerex.gsl.saas.playback

internal class ControllerPlayingListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) = activity.onPlayingChanged(playing)
}
