package com.callerex.gsl.manager.im.event

/** Signal 2020101: the chat of a room is muted (mute 1) or opened (0). */
object GslImRoomMuteEvent {
    class Body {
        var roomId: Int = 0
        var mute: Int = 0
    }
}
