package com.callerex.gaosil.live.interfaces

import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration

/**
 * One RTC engine (TRTC, HRTC, Agora) behind GslLiveImp. User ids are the ids of the room; each
 * client maps them to the engine's ids with GslLiveImp.getId / putId.
 */
interface IRtcClient {

    fun setListener(listener: InterfaceRoomListener)

    /** "TRTC", "HRTC" or "ARTC": the engine type of the buried points. */
    fun getEnginePlatform(): String

    fun enterRoom(sdkAppId: String, userId: String, userToken: String, roomId: Int, expire: Long, sdkServerAdd: String)

    fun exitRoom()

    fun destory()

    /** 20 anchor (publishing), 21 audience. */
    fun switchRole(role: Int)

    fun applyConnectToAnchor()

    fun agreeConnectToAnchor()

    fun refuseConnectToAnchor()

    fun startLocalPreview(frontCamera: Boolean, view: IRtcVideoView)

    fun stopLocalPreview()

    fun startLocalAudio()

    fun stopLocalAudio()

    fun muteLocalVideo(mute: Boolean)

    fun muteLocalAudio(mute: Boolean)

    fun switchCamera()

    fun setLocalViewFillMode(mode: Int)

    fun setLocalViewMirror(mode: Int)

    fun setLocalViewRotation(rotation: Int)

    fun setVideoEncoderMirror(isMirror: Boolean)

    fun setVideoEncoderRotation(mode: Int)

    fun setVideoEncoderParam(params: VideoEncoderParam)

    fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration)

    fun setNetworkQosParam(preference: Int)

    fun setVideoQosParam()

    fun setGSensorMode(sensorMode: Int)

    fun setAudioRoute(audioRoute: Int)

    fun startRemoteView(userId: String, view: IRtcVideoView)

    fun stopRemoteView(userId: String)

    fun setRemoteViewFillMode(userId: String, mode: Int)

    fun setRemoteViewRotation(userId: String, rotation: Int)

    fun startRemoteSubStreamView(userId: String, view: IRtcVideoView)

    fun stopRemoteSubStreamView(userId: String)

    fun setRemoteSubStreamViewFillMode(userId: String, mode: Int)

    fun muteRemoteAudio(userId: String, mute: Boolean)

    fun muteRemoteVideo(userId: String, mute: Boolean)
}
