package com.callerex.gsl.service.live.enums

/** RTC engines a room may use (live.platform rtc_tencent / rtc_huawei / rtc_talk / other). */
enum class GslLiveEngineType { TRTC, HRTC, TKRTC, AGORA }

enum class GslLiveRoleType { LIVE_ROLE_BROADCASTER, LIVE_ROLE_AUDIENCE }

enum class GslLiveViewMode { GSL_LIVE_VIEW_MODE_FILL, GSL_LIVE_VIEW_MODE_FIT }

enum class GslLiveConnectionStateType(private val code: Int) {
    LIVE_CONNECTION_STATE_CONNECTED(1),
    LIVE_CONNECTION_STATE_DISCONNECTED(2),
    LIVE_CONNECTION_STATE_FAILED(3);

    fun value(): Int = code
}

enum class GslLiveAudioMode { DEFAULT, SPEECH, MUSIC }

enum class GslNetworkQosMode { SMOOTH, CLEAR }

enum class GslSystemVolumeType { MEDIA }

enum class GslLiveVideoMirrorModeType {
    LIVE_VIDEO_MIRROR_MODE_AUTO,
    LIVE_VIDEO_MIRROR_MODE_ENABLED,
    LIVE_VIDEO_MIRROR_MODE_DISABLED
}

enum class GSlLiveVideoStramType { VIDEO_STREAM_TYPE_BIG, VIDEO_STREAM_TYPE_SMALL }

/** Kind of live the engine is set up for. */
enum class GslLiveProfileType { COMMUNICATION, LIVE_BROADCASTING }
