package com.callerex.gsl.saas.playback

/** Retry after a load error: loads the playback again. */
internal class ErrorRetryNet(private val activity: GslSaasPlaybackActByCloudEnjoy) : () -> Unit {
    override fun invoke() = activity.initData()
}
