package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.playback.v2.bean.GslPlaybackMessageBeanV2
import com.callerex.gsl.manager.signal.GslSignalMessage

/** One recorded playback of a room: its record, state, version, and once loaded its medias and messages. */
interface IGslPlayback {
    val id: Int
    val roomId: Int
    val complete: Boolean
    val createTime: Long
    val startTime: Long
    val endTime: Long
    val info: IGslPlaybackInfo
    val state: GslPlaybackState
    var medias: List<IGslPlaybackMedia>
    val scene: String
    var messages: List<GslSignalMessage<String>>
    var playbackMessage: List<GslPlaybackMessageBeanV2?>
    val playbackVersion: String?
}

/** Where the playback's description file is. */
interface IGslPlaybackInfo {
    val url: String
}
