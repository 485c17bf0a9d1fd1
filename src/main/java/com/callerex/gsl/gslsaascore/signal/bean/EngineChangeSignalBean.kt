package com.callerex.gsl.gslsaascore.signal.bean

/** The live platform (RTC engine) changes; status names the new one. */
class EngineChangeSignalBean {
    var status: String? = null
}
