package com.callerex.gsl.saas.playback

internal class SpeedGetterFunction(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Float {
    override fun invoke(): Float = activity.getSpeed()
}
