/*
 * Function object that cancels the given java.util.Timer, discarding any tasks it still has
 * scheduled.
 */
package com.callerex.gsl.manager.playback.v2

import java.util.Timer

/*计时器取消*/
internal object TimerCancel : (Timer) -> Unit {

    override fun invoke(timer: Timer) {

        timer.cancel()
    }

}
