package com.callerex.gsl.gsl_saas.live.bean

/**
 * Body of the device state signal (1012201): 1 back in the foreground, 0 gone to the background.
 */
class UserDeviceStateChange(val state: Int)
