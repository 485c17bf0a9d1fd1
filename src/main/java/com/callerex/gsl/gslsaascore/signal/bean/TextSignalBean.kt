package com.callerex.gsl.gslsaascore.signal.bean

/** A chat text: who sent it (id, name, role) and the text. */
class TextSignalBean {
    var message: String? = null
    var userFlag: String? = null
    var userName: String? = null
    var userRole: String? = null
}
