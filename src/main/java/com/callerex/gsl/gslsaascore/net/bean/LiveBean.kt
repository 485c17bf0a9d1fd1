package com.callerex.gsl.gslsaascore.net.bean

/**
 * A legacy live: its state and title.
 */
data class LiveBean(var status: Int = 0, var name: String? = null)
