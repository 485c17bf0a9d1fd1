package com.callerex.gsl.manager.live

/** Answer of the hand-up (apply), cancel and device-info requests. */
class ApplyResultBean {
    var result: Boolean = true
}
