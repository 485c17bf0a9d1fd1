/*
 * Forwards scene changes to the playback event handler, but only for the last batch and only when
 * the scene differs from the one last reported.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Use : 场景改变回调
 */
internal class SceneChangeListener(private val eventer: () -> IGslPlaybackTimerEventHandler = { GslPlaybackTimer.eventer }) : Function2<String, Boolean, Unit> {
    // Last scene passed to the handler. It is null until the first report, so the first last-batch
    // scene is always forwarded.
    private var history: String? = null
    override fun invoke(data: String, last: Boolean) {
        // 首先保证数据是最后一批，然后避免重复回调
        if (last && data != history) {
            GslBuriedPointExpress.post("playbackTimer", "onSceneChanged")
            eventer().onSceneChanged(data)
            // For example, ("A", false) is ignored, ("A", true) reports A, and a second ("A",
            // true) is skipped.
            history = data
        }
    }
}
