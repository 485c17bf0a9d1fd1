package com.callerex.gsl.service.live.enums

/** Resolution levels for GslVideoEncoderConfiguration.resolution, lowest first. */
object GslLiveVideoResolution {
    /** 160x120 */
    const val VIDEO_RESOLUTION_160_120 = 1
}
