// Stand-in for the HRTC (Huawei RTC) engine of the live SDK: nothing in the code names the HRTC SDK it wraps, so it is not rebuilt; it joins and leaves at once, shows plain views and sends no media.
package com.callerex.gsl.service.live.hrtc

import android.content.Context
import android.view.View
import com.callerex.gsl.service.live.GslLiveBaseEngine
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

class GslLiveEngineHrtcImpl private constructor(initParam: GslLiveInitParam) : GslLiveBaseEngine(initParam.context) {
    companion object {
        private var instance: GslLiveEngineHrtcImpl? = null

        @JvmStatic
        fun getInstance(initParam: GslLiveInitParam): GslLiveEngineHrtcImpl =
            instance ?: GslLiveEngineHrtcImpl(initParam).also { instance = it }
    }

    override val engineType: String get() = GslLiveEngineType.HRTC.name

    private var handler: IGslLiveEngineEventHandler? = null

    override fun registerEventHandler(handler: IGslLiveEngineEventHandler?) {
        this.handler = handler
    }

    override fun join(param: GslLiveJoinParam?) {
        channelId = param?.roomId.orEmpty()
        runOnListenerThread {
            handler?.onConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_CONNECTED)
            handler?.onJoin(param != null, if (param != null) 0 else -1)
        }
    }

    override fun leave() {
        runOnListenerThread { handler?.onLeave() }
    }

    override fun newLiveviewInstance(context: Context?): View = View(context)
    override fun setRole(role: GslLiveRoleType?) {}
    override fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration?) {}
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
    override fun muteLocalAudioStream(mute: Boolean) {}
    override fun enableLocalAudio(enable: Boolean) {}
    override fun unPublish() {}
    override fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode?) {}
    override fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode?) {}
    override fun setLocalViewFillMode(mode: GslLiveViewMode?) {}
    override fun muteRemoteAudio(userId: String?, mute: Boolean) {}
    override fun muteAllRemoteVideoStream(mute: Boolean) {}

    override fun destroy() {
        super.destroy()
        instance = null
    }
}
