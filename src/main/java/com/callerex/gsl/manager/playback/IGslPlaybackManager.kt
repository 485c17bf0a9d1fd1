/*
 * Module interface for playback lists and timers. Its companion delegates every member to
 * GSLPlaybackManager.daemon(), so callers can use IGslPlaybackManager directly.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.IGslModule
import com.callerex.gsl.utils.daemon

interface IGslPlaybackManager : IGslModule<IGslPlaybackEventHandler> {
    companion object : IGslPlaybackManager by GSLPlaybackManager.daemon()

    val playbackList: List<IGslPlayback>

    /**
     * 母直播间才有子播放器列表的概念
     */
    val groupPlaybackList: List<IGslPlayback>

    /**
     * 子直播间才有父播放器列表的概念
     */
    val parentRoomPlaybackList: List<IGslPlayback>

    /**
     * Nullable, unlike getPlaybackTimer, which returns a timer for a given playback.
     */
    val playbackTimer: IGslPlaybackTimer?

    fun getPlaybackTimer(iGslPlayback: IGslPlayback): IGslPlaybackTimer
}
