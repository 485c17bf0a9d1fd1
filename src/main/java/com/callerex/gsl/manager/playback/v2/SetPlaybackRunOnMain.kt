/*
 * Recycles GslPlaybackTimerV2 and hands it SetPlaybackResultAction, wrapped by
 * GslCallback.onFinally, as its callback.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback

/*设置时移回放器运行器*/
class SetPlaybackRunOnMain(playback: IGslPlayback?, merge: List<GslPlaybackMerge>, callback: GslCallback?) : Runnable {

    private val playback = playback
    private val merge = merge
    private val callback = callback

    override fun run() {

        // res is not replaced here but inside the callback handed to recycle.
        GslPlaybackTimerV2.recycle(GslCallback.onFinally(SetPlaybackResultAction(playback, merge, callback)))
    }

}
