package com.callerex.gsl.service.live.interfaces

import android.content.Context
import android.view.View
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveProfileType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode

/** An RTC engine: join a room, publish the local streams, show the remote ones. Members with a body are used by no caller of the live SDK: an engine may leave them. */
interface IGslLiveEngine {
    val engineType: String
    fun registerAudioFrameListener(listener: GSLAudioFrameListener?) {}
    fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration?)
    fun setRole(role: GslLiveRoleType?)
    fun setLiveProfile(profile: GslLiveProfileType?) {}
    fun setVideoEncoderConfiguration(configuration: GslVideoEncoderConfiguration?)
    fun setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration?)
    fun enableAudioVolumeEvaluation(intervalMs: Int)
    fun registerEventHandler(handler: IGslLiveEngineEventHandler?)
    fun join(param: GslLiveJoinParam?)
    fun leave()
    fun setupRemoteView(userId: String?, liveView: View?)
    fun stopRemoteView(userId: String?)
    fun stopAllRemoteView()
    fun setupRemoteSubStreamView(userId: String?, liveView: View?)
    fun stopRemoteSubStreamView(userId: String?)
    fun startPreview(isFrontMirror: Boolean, liveView: View?)
    fun stopPreview()
    fun muteLocalVideoStream(mute: Boolean)
    fun enableLocalVideo(enable: Boolean, liveView: View?) {}
    fun muteLocalAudioStream(mute: Boolean)
    fun enableLocalAudio(enable: Boolean)
    fun publish(liveView: View?) {}
    fun unPublish()
    fun getDeviceManager(context: Context?): IGslLiveDeviceManager? = null
    fun newLiveviewInstance(context: Context?): View

    /** The view of a user; by default a new plain view. */
    fun newLiveviewInstance(userId: String?, context: Context?): View = View(context)
    fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode?)
    fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode?)
    fun setLocalViewFillMode(mode: GslLiveViewMode?)
    fun muteRemoteAudio(userId: String?, mute: Boolean)
    fun muteRemoteVideo(userId: String?, mute: Boolean) {}
    fun setupRemoteVideoStreamType(userId: String?, type: GSlLiveVideoStramType?) {}
    fun muteAllRemoteVideoStream(mute: Boolean)
    fun muteAllRemoteAudioStream(mute: Boolean) {}
    fun snapshotVideo(params: GsLiveSnapshot?, listener: GsLiveSnapshotCallBack?) {}
    fun onStart()
    fun onStop()
    fun destroy()
}

/** Events of an RTC engine. */
interface IGslLiveEngineEventHandler {
    fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?)
    fun onWaring(errorCode: Int, msg: String?)
    fun onError(errorCode: Int, msg: String?)
    fun onJoin(isSuccess: Boolean, errCode: Long)
    fun onLeave()
    fun onStatistics(statistics: GslStatistics?)
    fun onUserAudioAvailable(userId: String?, available: Boolean)
    fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int)
    fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?)
    fun onUserJoined(uid: String?)
    fun onUserOffline(uid: String?)
    fun onUserVideoAvailable(userId: String?, available: Boolean)
    fun onUserSubStreamAvailable(userId: String?, available: Boolean)
    fun onClientRoleChanged(code: Int, msg: String?)
    fun onNetworkQuality(local: GslLiveNetQuality?, remoteList: List<GslLiveNetQuality>?)
}

/** Cameras and microphones of the device as an engine sees them. */
interface IGslLiveDeviceManager {
    fun switchCamera()
}

fun interface GSLAudioFrameListener {
    fun onCapturedRawAudioFrame(frame: GSLAudioFrame)
}

fun interface GsLiveSnapshotCallBack {
    fun onSnapshot(path: String?, success: Boolean)
}
