package com.callerex.gsl.manager.playback.v1

import java.util.TimerTask

internal class PlaybackTimerTask : TimerTask() {
    /**
     * Runs on the Timer's own thread, not on the caller's thread.
     */
    override fun run() {
        GslPlaybackTimerV1_1.eventer.onTimer(
            GslPlaybackTimerV1_1.mainMediaRelativePosition, // 相对 主/子 媒体资源的 position
            GslPlaybackTimerV1_1.mainMediaAbsolutePosition  // 相对 总体 媒体资源的 position
        )
    }
}
