/*
 * Forwards each GslImTextMessage it receives to the receiving timer's onReceiveSignalTextMessage.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.manager.im.message.GslImTextMessage

internal class GslPlaybackSignalTextListener(private val receiver: GslPlaybackTimerV1_1)
    : (GslImTextMessage) -> Unit {

    override fun invoke(im: GslImTextMessage) {
        receiver.onReceiveSignalTextMessage(im)
    }
}
