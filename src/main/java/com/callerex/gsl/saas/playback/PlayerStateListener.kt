package com.callerex.gsl.saas.playback

internal class PlayerStateListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnStateChangeListener {
    override fun onStateChange(state: IGslSaasPlaybackPlayer.State) = activity.onPlayerStateChanged(state)
}
