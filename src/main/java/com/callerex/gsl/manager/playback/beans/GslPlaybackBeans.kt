package com.callerex.gsl.manager.playback.beans

/** Answer of playback/getPlaybackList. */
class GslPlaybacksBean {
    var recordMappings: List<RecordMappingsBean> = emptyList()

    class RecordMappingsBean {
        var id: Int = 0
        var roomId: Int = 0
        var complete: Boolean = false
        var createTime: String? = null
        var startTime: Long = 0
        var endTime: Long = 0
        /** Address of the playback's description file. */
        var filePath: String? = null
        /** GslPlaybackState code. */
        var status: Int = 0
        var playbackVersion: String? = null
    }
}

/** Description file of a playback: its medias, and the files of its messages and scenes (paths on the same host). */
class GslPlaybackInfoBean {
    var id: Long = 0
    var mediaList: List<MediaListBean>? = null
    var message: FileBean? = null
    var sceneRecord: FileBean? = null

    class FileBean {
        var filePath: String? = null
    }

    class MediaListBean {
        var id: Long = 0
        var userId: String? = null
        var userName: String? = null
        var role: Int? = null
        /** "main" camera or "aux" screen. */
        var streamType: String? = null
        var mimeType: String? = null
        var url: String? = null
        var vid: String? = null
        var startTime: Long = 0
        var milliDuration: Long = 0
        var relativeStartTime: Long? = null
        var relativeEndTime: Long? = null
    }
}

/** One recorded signal: "type|json" at time (absolute ms) or relativeTime (ms from the start). */
class GslPlaybackMessageBean {
    var time: Long = 0
    var relativeTime: Long = 0
    var content: String? = null
}

/** One recorded scene change. */
class GslPlaybackSceneBean {
    var time: Long = 0
    var relativeTime: Long = 0
    var content: String? = null
}

/** Answer of playback/getVideoPath. */
class GslPlaybackUrlBean {
    var videos: List<VideoBean?>? = null

    class VideoBean {
        var id: Long = 0
        var url: String? = null
    }
}

/** Parameters of playback/getVideoPath. */
class GslBackReqUrlBean {
    var appId: Int = 0
    var requestId: String? = null
    var roomId: Int = 0
    var videoIds: String? = null
    var token: String? = null
}
