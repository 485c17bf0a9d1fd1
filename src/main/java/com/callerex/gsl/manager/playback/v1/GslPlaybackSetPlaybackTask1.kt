/*
 * Calls GslPlaybackTimerV1_1.recycle with a callback built by GslCallback.onFinally around
 * GslPlaybackSetPlaybackCompletion. That completion carries the given playback, the merge media
 * list and the caller's callback.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

class GslPlaybackSetPlaybackTask1(
        private val playback: IGslPlayback,
        private val merge: List<IGslPlaybackMedia>,
        private val callback: GslCallback?
) : Runnable {

    override fun run() {
        GslPlaybackTimerV1_1.recycle (
                GslCallback.onFinally(GslPlaybackSetPlaybackCompletion(playback, merge, callback))
        )
    }
}
