// Stand-in for the RTC engines of the live SDK over closed native SDKs (TRTC, HRTC, Agora): joins and leaves at once, shows plain views, sends no media.
package com.callerex.gsl.service.live

import android.content.Context
import android.view.View
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveProfileType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.GSLAudioFrameListener
import com.callerex.gsl.service.live.interfaces.GsLiveSnapshotCallBack
import com.callerex.gsl.service.live.interfaces.IGslLiveDeviceManager
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

open class GslLivePlainEngine(val initParam: GslLiveInitParam) : GslLiveBaseEngine(initParam.context) {

    override val engineType: String get() = initParam.engineType.name

    private var handler: IGslLiveEngineEventHandler? = null

    /** The room joined, null when out of a room. */
    var joinParam: GslLiveJoinParam? = null
        private set

    var role: GslLiveRoleType? = null
        private set

    override fun registerEventHandler(handler: IGslLiveEngineEventHandler?) {
        this.handler = handler
    }

    override fun join(param: GslLiveJoinParam?) {
        joinParam = param
        channelId = param?.roomId.orEmpty()
        postPointByJoin(role?.name.orEmpty())
        runOnListenerThread {
            handler?.onConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED)
            handler?.onJoin(param != null, if (param != null) 0 else -1)
        }
    }

    override fun leave() {
        joinParam = null
        runOnListenerThread { handler?.onLeave() }
    }

    override fun setRole(role: GslLiveRoleType?) {
        this.role = role
    }

    override fun newLiveviewInstance(context: Context?): View = View(context)
    override fun getDeviceManager(context: Context?): IGslLiveDeviceManager = object : IGslLiveDeviceManager {
        override fun switchCamera() {}
    }

    override fun registerAudioFrameListener(listener: GSLAudioFrameListener?) {}
    override fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration?) {}
    override fun setLiveProfile(profile: GslLiveProfileType?) {}
    override fun setVideoEncoderConfiguration(configuration: GslVideoEncoderConfiguration?) {}
    override fun setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration?) {}
    override fun enableAudioVolumeEvaluation(intervalMs: Int) {}
    override fun setupRemoteView(userId: String?, liveView: View?) {}
    override fun stopRemoteView(userId: String?) {}
    override fun stopAllRemoteView() {}
    override fun setupRemoteSubStreamView(userId: String?, liveView: View?) {}
    override fun stopRemoteSubStreamView(userId: String?) {}
    override fun startPreview(isFrontMirror: Boolean, liveView: View?) {}
    override fun stopPreview() {}
    override fun muteLocalVideoStream(mute: Boolean) {}
    override fun enableLocalVideo(enable: Boolean, liveView: View?) {}
    override fun muteLocalAudioStream(mute: Boolean) {}
    override fun enableLocalAudio(enable: Boolean) {}
    override fun publish(liveView: View?) {}
    override fun unPublish() {}
    override fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode?) {}
    override fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode?) {}
    override fun setLocalViewFillMode(mode: GslLiveViewMode?) {}
    override fun muteRemoteAudio(userId: String?, mute: Boolean) {}
    override fun muteRemoteVideo(userId: String?, mute: Boolean) {}
    override fun setupRemoteVideoStreamType(userId: String?, type: GSlLiveVideoStramType?) {}
    override fun muteAllRemoteVideoStream(mute: Boolean) {}
    override fun muteAllRemoteAudioStream(mute: Boolean) {}
    override fun snapshotVideo(params: GsLiveSnapshot?, listener: GsLiveSnapshotCallBack?) {}
}
