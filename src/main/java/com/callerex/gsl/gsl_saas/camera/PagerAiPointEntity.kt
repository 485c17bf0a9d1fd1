package com.callerex.gsl.gsl_saas.camera

import java.io.Serializable

/**
 * One corner point (px) of a paper crop.
 */
data class PagerAiPointEntity(var x: Int = 0, var y: Int = 0) : Serializable
