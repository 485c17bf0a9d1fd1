package com.callerex.gsl.manager.playback.v2.bean

import com.callerex.gsl.manager.signal.GslSignalMessage

/** A recorded signal of a v2 playback with its place on the time line. */
class GslPlaybackMessageBeanV2 {
    var time: Long = 0
    var relativeTime: Long = 0
    var content: GslSignalMessage<String>? = null
}
