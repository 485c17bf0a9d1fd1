/*
 * TimerTask that on each run sends the main media's relative and absolute positions to onTimer.
 */
package com.callerex.gsl.manager.playback.v2

import java.util.TimerTask

/*启动时移计时器定时器任务*/
class StartTimerTask : TimerTask() {

    override fun run() {

        GslPlaybackTimerV2.eventer.onTimer(GslPlaybackTimerV2.mainMediaRelativePosition, GslPlaybackTimerV2.mainMediaAbsolutePosition)
    }

}
