package com.callerex.gsl.gslsaascore.net.bean

/**
 * Answer of the legacy room entry: the room token, the web signal (whiteboard) page, the class
 * mode (101 = 1v1), entry state, playback page and whether courseware is bundled (cwNative 1).
 */
data class RoomEntryBean(
    var token: String? = null,
    var whiteboardUrl: String? = null,
    var mode: Int = 0,
    var entryStatus: Int = 0,
    var playbackUrl: String? = null,
    var cwNative: Int = 0
)
