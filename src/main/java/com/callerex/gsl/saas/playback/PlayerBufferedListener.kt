package com.callerex.gsl.saas.playback

internal class PlayerBufferedListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnBufferedChangeListener {
    override fun onBufferedChange(buffered: Int) = activity.onPlayerBufferedChanged(buffered)
}
