package com.callerex.gsl.saas.playback

internal class PlayerPreparedListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnPreparedListener {
    override fun onPrepared() = activity.onPlayerPrepared()
}
