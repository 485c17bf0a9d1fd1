package com.callerex.gsl.gsl_saas.live.bean

/**
 * Whether a student's video and audio streams are available.
 */
class LiveAvStatus {
    var isVideoAvilable = false
    var isAudioAvilable = false
}
