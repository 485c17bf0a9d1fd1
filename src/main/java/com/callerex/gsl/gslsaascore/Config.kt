package com.callerex.gsl.gslsaascore

/**
 * Hosts set through GsLiveManager.initConfig.
 */
object Config {
    /** API host of the live classroom, e.g. "https://live-web.app.example/uapi/". */
    @JvmField
    var baseHost: String = ""
}
