package com.callerex.gsl.gslsaascore.signal.bean

/** Room chat muted (true) or open. */
class ChatStatusSignalBean {
    var status: Boolean = false
}
