package com.callerex.gsl.saas.playback

import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal class PlayerMediaListener(private val activity: GslSaasPlaybackActByCloudEnjoy) : IGslSaasPlaybackPlayer.OnMediaChangeListener {
    override fun onMediaChange(index: Int, media: IGslPlaybackMedia) = activity.onMediaChanged(index, media)
}
