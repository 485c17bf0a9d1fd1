package com.callerex.gsl.gslsaascore.signal.bean

/** The teacher ends a user's link. */
class BreakLinkSignalBean {
    var user: SignalUser? = null
}
