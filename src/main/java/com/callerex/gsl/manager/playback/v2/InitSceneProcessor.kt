/*
 * Reports scene changes with deduplication: a scene is emitted only on a call marked last, and
 * only when it differs from the scene last emitted.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class InitSceneProcessor : (String, Boolean) -> Unit {

    /**
     * Holds the last emitted scene; it starts as null, so the first scene on a last call is always
     * emitted.
     */
    private var history: String? = null

    override fun invoke(data: String, last: Boolean) {
        // With calls ("A", false), ("B", true), ("B", true), only "B" is emitted, and only once.
        if (last && data != history) {
            GslBuriedPointExpress.post("playbackTimer2", "onSceneChanged")
            GslPlaybackTimerV2.eventer.onSceneChanged(data)
            history = data
        }
    }
}
