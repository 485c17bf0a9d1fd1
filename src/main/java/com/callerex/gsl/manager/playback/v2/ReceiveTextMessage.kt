/*
 * Forwards each received IM text message unchanged to the timer's signal text-message entry point.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.im.message.GslImTextMessage

/**
 * 接收信令消息
 *
 */
private class ReceiveTextMessage : (GslImTextMessage) -> Unit {
    override fun invoke(message: GslImTextMessage) {
        GslPlaybackTimerV2_1.onReceiveSignalTextMessage(message)
    }
}
