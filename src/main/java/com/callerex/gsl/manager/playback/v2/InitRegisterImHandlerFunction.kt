/*
 * Forwards each parsed IM text message to the given timer's onReceiveSignalTextMessage, matching
 * the callback type InitRegisterImHandlerAdapter wraps.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.im.message.GslImTextMessage

internal class InitRegisterImHandlerFunction(
    private val receiver: GslPlaybackTimerV2
) : (GslImTextMessage) -> Unit {
    override fun invoke(message: GslImTextMessage) {
        receiver.onReceiveSignalTextMessage(message)
    }
}
