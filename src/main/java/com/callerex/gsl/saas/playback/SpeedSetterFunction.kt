package com.callerex.gsl.saas.playback

internal class SpeedSetterFunction(private val activity: GslSaasPlaybackActByCloudEnjoy) : (Float) -> Unit {
    override fun invoke(speed: Float) = activity.setSpeed(speed)
}
