package com.renvitix.alivideo.mult.entity

/**
 * One segment handed to [com.renvitix.alivideo.mult.AxxMutiVideoPlayer.initPlayer].
 *
 * @param vid what is played: an Aliyun vid (type 1) or a url / file path (type 2)
 * @param vidType 1 = Aliyun vid played with a token, 2 = url or local file
 * @param md5 the segment's own vid, kept for logs and reports
 * @param duration length of the segment, ms
 */
class VideoSource(vid: String?, vidType: Int, md5: String?, duration: Long = 0) {
    val source: String? = vid
    val type: Int = vidType
    val vid: String? = md5
    val duration: Long = duration
}
