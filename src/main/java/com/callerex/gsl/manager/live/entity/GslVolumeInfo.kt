package com.callerex.gsl.manager.live.entity

/** Voice volume (0-100) of one user of the RTC room. */
class GslVolumeInfo {
    var userId: String? = null
    var volume: Int = 0
}
