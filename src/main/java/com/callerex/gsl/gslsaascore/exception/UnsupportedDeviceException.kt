package com.callerex.gsl.gslsaascore.exception

/**
 * The device cannot run a live class.
 */
class UnsupportedDeviceException(message: String? = null) : Exception(message)
