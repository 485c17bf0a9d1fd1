package com.callerex.gsl.saas.playback

internal class PlayerErrorListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnErrorListener {
    override fun onError(error: Exception) = activity.onPlayerError(error)
}
