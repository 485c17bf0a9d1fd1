package com.callerex.gsl.gslsaascore.signal.bean

/** A user came online. */
class OnlineSignalBean {
    var user: SignalUser? = null
}
