package com.callerex.gsl.gslsaascore.signal.bean

/** The class state on (re)entry: trophy counts by user id. */
class SyncSignalBean {
    var cls: Cls? = null

    class Cls {
        var us: Map<String, Int>? = null
    }
}
