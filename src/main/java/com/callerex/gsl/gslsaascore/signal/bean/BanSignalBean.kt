package com.callerex.gsl.gslsaascore.signal.bean

/** The teacher muted (or unmuted) a user's camera or microphone. */
class BanSignalBean {
    var isMute: Boolean = false
    var user: SignalUser? = null
}
