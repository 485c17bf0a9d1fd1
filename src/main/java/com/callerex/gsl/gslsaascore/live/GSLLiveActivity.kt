package com.callerex.gsl.gslsaascore.live

/**
 * Base of the legacy live screens: the lifecycle helpers of GSLActivity.
 */
open class GSLLiveActivity(layout: Int? = null) : GSLActivity(layout)
