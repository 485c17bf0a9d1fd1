package com.callerex.gsl.gslsaascore.signal.bean

/** The courseware page asks for its loading view, with a message. */
class ShowLoadingSignalBean {
    var message: String? = null
}
