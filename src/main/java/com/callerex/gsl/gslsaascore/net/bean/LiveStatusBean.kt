package com.callerex.gsl.gslsaascore.net.bean

/**
 * Answer of the legacy live state request.
 */
data class LiveStatusBean(var live: LiveBean? = null)
