package com.callerex.gsl.api.interceptor

import okhttp3.Dns
import java.net.InetAddress

/**
 * Default resolver of the SDK's HTTP client. A host may pass its own HTTP DNS in
 * GsLiveManager.initConfig(url, dns); without one, names resolve through the system.
 */
class AliHttpDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
