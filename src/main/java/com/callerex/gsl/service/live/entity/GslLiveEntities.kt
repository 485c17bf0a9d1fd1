package com.callerex.gsl.service.live.entity

import android.content.Context
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveVideoMirrorModeType
import com.callerex.gsl.service.live.enums.GslNetworkQosMode
import com.callerex.gsl.service.live.enums.GslSystemVolumeType

/** What an engine is created with: its type, the app id of the RTC service and the server address. */
class GslLiveInitParam @JvmOverloads constructor(
    @JvmField var engineType: GslLiveEngineType,
    @JvmField var context: Context,
    @JvmField var appId: String?,
    @JvmField var sdkServerAdd: String?,
    @JvmField var screenshotRate: Int = 0
) {
    @JvmField
    var talkDomain: String? = null

    /** One RTC channel (room) of a multi-channel engine. */
    class GSLRtcChannel(@JvmField var channelId: String?, @JvmField var uid: Int)
}

/** What an engine joins a room with. */
class GslLiveJoinParam {
    @JvmField var appId: String? = null
    @JvmField var roomId: String? = null
    @JvmField var userSig: String? = null
    @JvmField var userId: String? = null
    @JvmField var uid: String? = null
    @JvmField var token: String? = null
    @JvmField var sdkServerAdd: String? = null
    @JvmField var userRole: Int = 0
    @JvmField var nickname: String? = null
    @JvmField var password: String? = null
    @JvmField var port: Int = 0
    @JvmField var serial: String? = null
    @JvmField var server: String? = null
    @JvmField var talkDomain: String? = null
    @JvmField var entryUrl: String? = null
    @JvmField var clientEntryUrl: String? = null
    @JvmField var expire: Long = 0
    @JvmField var userToken: String? = null
}

class GslVideoEncoderConfiguration {
    /** Resolution level as the stream config gives it. */
    var resolution: Int = 0
    var bitrate: Int = 0
    var miniBitrate: Int = 0
    var fps: Int = 0
    var mirrorModeType: GslLiveVideoMirrorModeType = GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_AUTO

    /** The engines here take the configured resolution level as it is. */
    fun transResolution(res: Int): Int = res

    fun json(): String = json(this)
}

class GslAudioEncoderConfiguration {
    var audioMode: GslLiveAudioMode = GslLiveAudioMode.DEFAULT
    var systemVolumeType: GslSystemVolumeType? = null

    fun json(): String = json(this)
}

class GslLiveNetworkConfiguration {
    var qosMode: GslNetworkQosMode = GslNetworkQosMode.SMOOTH

    fun json(): String = json(this)
}

/** Raw PCM audio captured by an engine. */
class GSLAudioFrame {
    @JvmField var data: ByteArray? = null
    @JvmField var sampleRate: Int = 0
    @JvmField var channel: Int = 0
    @JvmField var timestamp: Long = 0
}

/** Network and stream figures an engine reports. */
open class GslStatistics {
    var upLoss: Int = 0
    var downLoss: Int = 0
    var rtt: Int = 0
}

/** What to snapshot: the user's video, saved to path. */
class GsLiveSnapshot {
    var userId: String? = null
    var path: String? = null
}
