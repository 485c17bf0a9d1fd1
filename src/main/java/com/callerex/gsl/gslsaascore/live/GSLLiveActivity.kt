package com.callerex.gsl.gslsaascore.live

import com.callerex.gsl.gslsaascore.router.LiveParams

/**
 * Base of the legacy live screens: the lifecycle helpers of GSLActivity and the launch params the
 * screen reads from its intent.
 */
open class GSLLiveActivity(layout: Int? = null) : GSLActivity(layout) {

    /** Launch params of the class; set by the screen from its intent in onCreate. */
    lateinit var params: LiveParams
}
