package com.callerex.gsl.api.dns

import java.util.concurrent.ConcurrentHashMap

/** Cache of HTTP DNS answers (QueryHostTask) by host name; dropped when the network changes. */
class GslHttpDnsManager private constructor() {

    val hosts = ConcurrentHashMap<String, HostDto>()

    fun release() {
        hosts.clear()
    }

    companion object {
        val instance: GslHttpDnsManager by lazy { GslHttpDnsManager() }
    }
}
