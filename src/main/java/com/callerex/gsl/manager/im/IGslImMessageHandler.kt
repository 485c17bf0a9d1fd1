package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage

/** Receives the IM messages of the room (live, or replayed by a playback timer). */
interface IGslImMessageHandler {
    fun onImTextMessage(message: GslImTextMessage) {}

    fun onImNoticeMessage(message: GslImNoticeMessage) {}

    fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {}
}
