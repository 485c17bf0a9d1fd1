package com.callerex.gsl.gslsaascore.signal.bean

/**
 * A user as the legacy web signal names one: id, name and role ("teacher", "student" …).
 */
class SignalUser {
    var userId: String? = null
    var userName: String? = null
    var role: String? = null
}
