package com.callerex.gsl.manager.im.event

/** Signal 2020102: one user may not chat (mute 1) or may again (0). */
object GslImUserMuteEvent {
    class Body {
        var userId: String? = null
        var mute: Int = 0
    }
}
