/*
 * Forwards scene data to the timer's eventer only on final calls, skipping any scene equal to the
 * one last reported.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * 场景处理
 */
internal class GslPlaybackSceneHandler : (String, Boolean) -> Unit {

    /**
     * Last reported scene; because it starts as null, the first final call always reports its
     * scene.
     */
    private var history: String ?= null

    override fun invoke(data: String, last: Boolean) {
        // Non-final calls are ignored, and repeated final calls with "A" notify only once.
        if (last) {
            if (data != history) {
                GslBuriedPointExpress.post("playbackTimer1_1", "onSceneChanged")
                GslPlaybackTimerV1_1.eventer.onSceneChanged(data)
                history = data
            }
        }
    }
}
