package com.callerex.gsl.saas.playback

internal class PlayerPositionListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnPositionChangeListener {
    override fun onPositionChange(position: Int) = activity.onPlayerPositionChanged(position)
}
