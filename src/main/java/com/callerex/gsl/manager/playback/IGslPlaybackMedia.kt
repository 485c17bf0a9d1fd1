package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslRole

/** One recorded stream of a playback, placed on the playback's time line. */
interface IGslPlaybackMedia {
    val roomId: Int
    val id: Long
    val startTime: Long
    val duration: Long
    val endTime: Long
    val userName: String
    val userId: String
    val userRole: GslRole
    var playUrl: String
    val mediaType: GslPlaybackMediaType
    val mimeType: String
    /** Position within this media (ms). */
    var current: Long
    val relativeStartTime: Long
    val relativeEndTime: Long
    val vid: String?
}

enum class GslPlaybackMediaType {
    UNKNOWN,
    /** "main": the camera. */
    VIDEO_CAMERA,
    /** "aux": the shared screen. */
    VIDEO_SCREEN_CAPTURE
}
