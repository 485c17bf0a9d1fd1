/*
 * Maps one media list entry into a playback media item. It fills defaults for absent fields and
 * derives the end time and media type. Values are fixed at construction, except playUrl and
 * current.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslRole
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

class GslPlaybackMedia(
    private val index: Int,
    override val roomId: Int,
    bean: GslPlaybackInfoBean.MediaListBean
) : IGslPlaybackMedia {
    override val startTime: Long = bean.startTime
    override val duration: Long = bean.milliDuration
    override val id: Long = bean.id
    /**
     * End time is start plus duration, e.g. start 1000 and milliDuration 500 give 1500.
     */
    override val endTime: Long = startTime + duration
    override val userName: String = bean.userName ?: ""
    override val userId: String = bean.userId ?: ""
    override val userRole: GslRole = GslRole.parse(bean.role)
    override var playUrl: String = bean.url ?: ""
    /**
     * A streamType of main maps to camera video and aux to screen capture; anything else, null
     * included, maps to UNKNOWN.
     */
    override val mediaType: GslPlaybackMediaType = when {
        bean.streamType == "main" -> GslPlaybackMediaType.VIDEO_CAMERA
        bean.streamType == "aux" -> GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
        else -> GslPlaybackMediaType.UNKNOWN
    }
    /**
     * mimeType is required: a null value throws NullPointerException while the object is being
     * built.
     */
    override val mimeType: String = bean.mimeType!!
    /**
     * Starts at 0 and is not updated anywhere in this class.
     */
    override var current: Long = 0L
    /**
     * Missing relative start and end times default to 0.
     */
    override val relativeStartTime: Long = bean.relativeStartTime ?: 0L
    override val relativeEndTime: Long = bean.relativeEndTime ?: 0L
    override val vid: String? = bean.vid


    override fun toString(): String {
        return "GslPlaybackMedia(index=$index, roomId=$roomId, startTime=$startTime, duration=$duration, id=$id, endTime=$endTime, userName='$userName', userId='$userId', userRole=$userRole, playUrl='$playUrl', mediaType=$mediaType, mimeType='$mimeType', current=$current, relativeStartTime=$relativeStartTime, relativeEndTime=$relativeEndTime, vid=$vid)"
    }


}
