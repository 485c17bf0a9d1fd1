package com.callerex.gsl.service.live.trtc

import android.content.Context
import android.os.Bundle
import android.view.View
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.GslLiveBaseEngine
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslStatisticsTRTCLog
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveVideoMirrorModeType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.enums.GslNetworkQosMode
import com.callerex.gsl.service.live.enums.GslSystemVolumeType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

/**
 * Adapts the GSL live engine interface to Tencent TRTC. The main room uses the process's shared
 * TRTCCloud; a sub room ([isSub]) a sub cloud of it, so both rooms can be in at once.
 */
class GslLiveEngineTrtcImpl(initParam: GslLiveInitParam, private val isSub: Boolean) : GslLiveBaseEngine(initParam.context) {

    private val shared: TRTCCloud = TRTCCloud.sharedInstance(initParam.context)
    private val cloud: TRTCCloud = if (isSub) shared.createSubCloud() else shared

    private var mEventHandler: IGslLiveEngineEventHandler? = null

    /** A student enters as audience until the screen puts them on stage. */
    private var role = TRTCCloudDef.TRTCRoleAudience

    /** Taken by the next startLocalAudio, as TRTC sets the audio quality there. */
    private var audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT

    init {
        cloud.setListener(object : TRTCCloudListener() {
            // A positive result is the time the entry took; zero or less is the error code.
            override fun onEnterRoom(result: Long) {
                GslSDKLog.d("$TAG|onEnterRoom|result:$result")
                if (result > 0) postPointByJoinSuccess(result) else postPointByJoinFail(result, "进房失败")
                runOnListenerThread { mEventHandler?.onJoin(result > 0, result) }
            }

            override fun onExitRoom(reason: Int) {
                GslSDKLog.d("$TAG|onExitRoom|reason:$reason")
                runOnListenerThread { mEventHandler?.onLeave() }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                postPointByError(errCode, errMsg)
                runOnListenerThread { mEventHandler?.onError(errCode, errMsg) }
            }

            override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
                postPointByOnWarning(warningCode, warningMsg.orEmpty())
                runOnListenerThread { mEventHandler?.onWaring(warningCode, warningMsg) }
            }

            override fun onSwitchRole(errCode: Int, errMsg: String?) {
                postPointByOnRoleChanged(role)
                runOnListenerThread { mEventHandler?.onClientRoleChanged(errCode, errMsg) }
            }

            override fun onUserEnter(userId: String?) {
                postPointByOnUserJoined(userId)
                runOnListenerThread { mEventHandler?.onUserJoined(userId) }
            }

            override fun onUserExit(userId: String?, reason: Int) {
                postPointByOnUserOffline(userId)
                runOnListenerThread { mEventHandler?.onUserOffline(userId) }
            }

            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                postPointByOnRemoteVideoStateChanged(userId, if (available) 1 else 0)
                runOnListenerThread { mEventHandler?.onUserVideoAvailable(userId, available) }
            }

            override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
                postPointByOnRemoteSubVideoStateChanged(userId, if (available) 1 else 0)
                runOnListenerThread { mEventHandler?.onUserSubStreamAvailable(userId, available) }
            }

            override fun onUserAudioAvailable(userId: String?, available: Boolean) {
                postPointByOnRemoteAudioStateChanged(userId, if (available) 1 else 0)
                runOnListenerThread { mEventHandler?.onUserAudioAvailable(userId, available) }
            }

            override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
                runOnListenerThread { mEventHandler?.onFirstVideoFrame(userId, streamType, width, height) }
            }

            override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
                val volumes = userVolumes.orEmpty().mapTo(mutableListOf()) { GslVolumeInfo().apply { userId = it.userId; volume = it.volume } }
                runOnListenerThread { mEventHandler?.onUserVoiceVolume(volumes) }
            }

            override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
                val quality = { q: TRTCCloudDef.TRTCQuality -> GslLiveNetQuality().apply { userId = q.userId.orEmpty(); this.quality = q.quality } }
                runOnListenerThread { mEventHandler?.onNetworkQuality(localQuality?.let(quality), remoteQuality?.map(quality)) }
            }

            override fun onStatistics(statistics: TRTCStatistics) {
                runOnListenerThread { mEventHandler?.onStatistics(GslStatisticsTRTCLog(statistics)) }
            }

            override fun onConnectionLost() {
                postPointByOnConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_DISCONNECTED.value())
                runOnListenerThread { mEventHandler?.onConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_DISCONNECTED) }
            }

            override fun onConnectionRecovery() {
                postPointByOnConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED.value())
                runOnListenerThread { mEventHandler?.onConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED) }
            }
        })
    }

    override val engineType: String
        get() = GslLiveEngineType.TRTC.name

    override fun registerEventHandler(handler: IGslLiveEngineEventHandler?) {
        mEventHandler = handler
    }

    /** The room id and the app id are numbers in TRTC; a join param that has none is refused as an error. */
    override fun join(param: GslLiveJoinParam?) {
        val sdkAppId = param?.appId?.toIntOrNull()
        val roomId = param?.roomId?.toIntOrNull()
        if (param == null || sdkAppId == null || roomId == null) {
            postPointByJoinFail(-1, "登录参数异常")
            runOnListenerThread { mEventHandler?.onJoin(false, -1) }
            return
        }
        channelId = param.roomId.orEmpty()
        postPointByJoin(if (role == TRTCCloudDef.TRTCRoleAnchor) "anchor" else "audience")
        val trtcParams = TRTCCloudDef.TRTCParams(sdkAppId, param.userId, param.userSig, roomId, "", "")
        trtcParams.role = role
        cloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    override fun leave() {
        postPointByOnlyEvent("leave")
        cloud.exitRoom()
    }

    override fun setRole(role: GslLiveRoleType?) {
        this.role = when (role) {
            GslLiveRoleType.LIVE_ROLE_BROADCASTER -> TRTCCloudDef.TRTCRoleAnchor
            GslLiveRoleType.LIVE_ROLE_AUDIENCE -> TRTCCloudDef.TRTCRoleAudience
            else -> return
        }
        postPointBySwitchRole(if (this.role == TRTCCloudDef.TRTCRoleAnchor) "anchor" else "audience")
        cloud.switchRole(this.role)
    }

    override fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration?) {
        configuration ?: return
        cloud.setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam().apply {
            controlMode = 1
            preference = if (configuration.qosMode == GslNetworkQosMode.CLEAR) TRTCCloudDef.TRTCVideoQosPreferenceClear else TRTCCloudDef.TRTCVideoQosPreferenceSmooth
        })
    }

    override fun setVideoEncoderConfiguration(configuration: GslVideoEncoderConfiguration?) {
        configuration ?: return
        postPointBySetVideoEncoderConfiguration(configuration.fps, configuration.bitrate, 0, 0)
        cloud.setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam().apply {
            videoResolution = configuration.transResolution(configuration.resolution)
            videoFps = configuration.fps
            videoBitrate = configuration.bitrate
            minVideoBitrate = configuration.miniBitrate
        })
        cloud.setLocalViewMirror(when (configuration.mirrorModeType) {
            GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_ENABLED -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE
            GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_DISABLED -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
            else -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
        })
    }

    override fun setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration?) {
        configuration ?: return
        audioQuality = when (configuration.audioMode) {
            GslLiveAudioMode.SPEECH -> TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH
            GslLiveAudioMode.MUSIC -> TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC
            GslLiveAudioMode.DEFAULT -> TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT
        }
        if (configuration.systemVolumeType == GslSystemVolumeType.MEDIA) {
            cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia)
        }
    }

    override fun enableAudioVolumeEvaluation(intervalMs: Int) {
        cloud.enableAudioVolumeEvaluation(intervalMs)
    }

    override fun setupRemoteView(userId: String?, liveView: View?) {
        postPointBySetupRemoteVideoView(userId)
        postPointByPlay(userId, 0)
        cloud.startRemoteView(userId, liveView as? TXCloudVideoView)
    }

    override fun stopRemoteView(userId: String?) {
        postPointByStopRemoteView(userId)
        cloud.stopRemoteView(userId)
    }

    override fun stopAllRemoteView() {
        postPointByStopAllRemoteView()
        cloud.stopAllRemoteView()
    }

    override fun setupRemoteSubStreamView(userId: String?, liveView: View?) {
        postPointBySetupRemoteSubStreamView(userId)
        postPointByPlay(userId, 1)
        cloud.startRemoteSubStreamView(userId, liveView as? TXCloudVideoView)
    }

    override fun stopRemoteSubStreamView(userId: String?) {
        postPointByStopRemoteSubStreamView(userId)
        cloud.stopRemoteSubStreamView(userId)
    }

    override fun startPreview(isFrontMirror: Boolean, liveView: View?) {
        postPointByOnlyEvent("startPreview")
        cloud.startLocalPreview(isFrontMirror, liveView as? TXCloudVideoView)
    }

    override fun stopPreview() {
        postPointByOnlyEvent("stopPreview")
        cloud.stopLocalPreview()
    }

    override fun muteLocalVideoStream(mute: Boolean) {
        postPointByMuteLocalVideoStream(mute)
        cloud.muteLocalVideo(mute)
    }

    override fun muteLocalAudioStream(mute: Boolean) {
        postPointByMuteLocalAudioStream(mute)
        cloud.muteLocalAudio(mute)
    }

    override fun enableLocalAudio(enable: Boolean) {
        postPointByEnableLocalAudio(enable)
        if (enable) cloud.startLocalAudio(audioQuality) else cloud.stopLocalAudio()
    }

    /** Like TKrtc: capture and preview stop; the publish state is left as it is. */
    override fun unPublish() {
        postPointByUnPublish()
        enableLocalAudio(false)
        stopPreview()
    }

    override fun newLiveviewInstance(context: Context?): View = TXCloudVideoView(context)

    override fun newLiveviewInstance(userId: String?, context: Context?): View = TXCloudVideoView(context)

    override fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode?) {
        postPointBySetRemoteViewFillMode(mode ?: return)
        cloud.setRemoteViewFillMode(userId, renderMode(mode))
    }

    override fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode?) {
        postPointBySetRemoteSubStreamViewFillMode(mode ?: return)
        cloud.setRemoteSubStreamViewFillMode(userId, renderMode(mode))
    }

    override fun setLocalViewFillMode(mode: GslLiveViewMode?) {
        postPointBySetLocalViewFillMode(mode ?: return)
        cloud.setLocalViewFillMode(renderMode(mode))
    }

    private fun renderMode(mode: GslLiveViewMode) =
        if (mode == GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT) TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT else TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL

    override fun muteRemoteAudio(userId: String?, mute: Boolean) {
        postPointByMuteRemoteAudio(userId, mute)
        cloud.muteRemoteAudio(userId, mute)
    }

    override fun muteAllRemoteVideoStream(mute: Boolean) {
        postPointByMuteAllRemoteVideo(mute)
        cloud.muteAllRemoteVideoStreams(mute)
    }

    /** The listener goes first, so no late room event reaches a destroyed engine. */
    override fun destroy() {
        postPointByDestroy()
        super.destroy()
        cloud.setListener(null)
        if (isSub) shared.destroySubCloud(cloud) else TRTCCloud.destroySharedInstance()
    }
}
