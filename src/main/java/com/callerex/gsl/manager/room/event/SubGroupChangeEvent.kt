package com.callerex.gsl.manager.room.event

import com.callerex.gsl.manager.room.GslRoomSignalMessageType
import com.callerex.gsl.manager.signal.GslSignalMessage

/** Signal 2010501: a user moved to another sub group (and its stream switches there). */
class SubGroupChangeEvent : GslSignalMessage<SubGroupChangeEvent.Body>(GslRoomSignalMessageType.SUB_GROUP_CHANGE) {
    class Body {
        var userId: String? = null
        var roomId: Int = 0
        var subGroupId: String? = null
        var enableVideo: Int? = null
        var enableAudio: Int? = null
    }
}
