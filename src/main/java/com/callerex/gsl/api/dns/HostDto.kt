package com.callerex.gsl.api.dns

/** Answer of the HTTP DNS service for one host: its addresses, their time to live (s) and when they were asked (s). */
class HostDto {
    var host: String? = null
    var ips: List<String>? = null
    var ttl: Long = 0
    var queryTime: Long = 0
}
