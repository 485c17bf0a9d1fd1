package com.callerex.gsl.gslsaascore.signal.bean

/** The teacher invites a user to link (go on stage). */
class InviteLinkSignalBean {
    var user: SignalUser? = null
}
