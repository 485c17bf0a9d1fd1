package com.callerex.gsl.saas.playback

/** Retry while the playback is still being made: loads it again. */
internal class ErrorRetryNotReady(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Unit {
    override fun invoke() = activity.initData()
}
