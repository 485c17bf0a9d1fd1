package com.callerex.gsl.gslsaascore.signal.bean

/** A trophy for a student: whose (userFlag) and the new count, when given. */
class LiveTrophySignalBean {
    var trophyNum: String? = null
    var userFlag: String? = null
}
