/*
 * Carries the pre-class and post-class video lists plus live and replay status codes.
 */
package com.brararel.bean

import java.io.Serializable

data class LivePlaybackInfoData(
    var beforeClassList: ArrayList<BeforeClassVideoData>? = null,
    var afterClassList: ArrayList<BeforeClassVideoData>? = null,
    var liveStatus: Int? = null,
    var replayStatus: Int? = null,
) : Serializable
