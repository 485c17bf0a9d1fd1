package com.callerex.gsl.saas.playback

internal class ControllerSeekListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : (Int) -> Unit {
    override fun invoke(position: Int) = activity.onControlSeek(position)
}
