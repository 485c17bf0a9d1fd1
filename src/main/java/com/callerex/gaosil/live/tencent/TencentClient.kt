/*
 * Adapts the app's IRtcClient interface onto the Tencent TRTC SDK, held as one process-wide
 * instance in the companion object. Outgoing calls mostly pass straight to the SDK object, with
 * user ids converted through GslLiveImp.getId and views wrapped in a fresh TXCloudVideoView. SDK
 * events come back through InternalTRTCCloudListener, which maps ids through GslLiveImp.putId,
 * copies SDK types into GslDef types and forwards them to the single InterfaceRoomListener set by
 * setListener. The audio configuration is only stored when it is set and is applied later by
 * startLocalAudio. After destory, the client field is null, so every forwarding call becomes a
 * no-op until getInstance(context) builds a new instance.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.CacheUtil
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.tencent.liteav.trtc.TRTCCloudImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

/**
 * 基于腾讯 TRTC 的 IRtcClient 实现
 */
class TencentClient private constructor(context: Context) : IRtcClient {

    /**
     * Null only after destory; every method reaches the SDK through ?. so calls made after
     * teardown are silently dropped.
     */
    private var client: TRTCCloudImpl? = null
    /**
     * Only one room listener is held, and a later setListener replaces it; events that arrive
     * before the first set are logged but not forwarded.
     */
    private var mListener: InterfaceRoomListener? = null
    /**
     * Stays null until setAudioEncoderConfiguration is called; startLocalAudio reads it at call
     * time, so the configuration must be set before audio starts.
     */
    private var audioConfig: GslAudioEncoderConfiguration? = null

    init {
        // The constructor registers the listener and volume evaluation on the SDK's shared
        // instance, so these settings are applied again each time a new TencentClient is built.
        client = TRTCCloudImpl.sharedInstance(context) as TRTCCloudImpl
        client?.setListener(InternalTRTCCloudListener(this))
        // Asks the SDK for periodic volume reports at this interval, which drive onUserVoiceVolume
        // below.
        client?.enableAudioVolumeEvaluation(300)
    }

    companion object {
        private var instance: TencentClient? = null

        fun setInstance(client: TencentClient?) {
            instance = client
        }

        fun getInstance(): TencentClient? {
            return instance
        }

        /**
         * Creates the instance on the first call only; later calls return the existing object and
         * ignore the context they pass.
         */
        fun getInstance(context: Context): TencentClient {
            if (instance == null) {
                setInstance(TencentClient(context))
            }
            return instance!!
        }
    }


    override fun setListener(listener: InterfaceRoomListener) {
        this.mListener = listener;
    }

    override fun applyConnectToAnchor() {

    }

    override fun agreeConnectToAnchor() {

    }

    override fun refuseConnectToAnchor() {

    }

    override fun getEnginePlatform(): String {
        return "TRTC"
    }

    override fun enterRoom(sdkAppId: String, userId: String, userToken: String, roomId: Int, expire: Long, sdkServerAdd: String) {
        // sdkAppId must be numeric and fit in an Int, or toInt throws NumberFormatException; for
        // example "1400000000" parses, while "abc" or "3000000000" throws. The last two string
        // arguments are passed empty.
        val trtcParams = TRTCCloudDef.TRTCParams(sdkAppId.toInt(), userId, userToken, roomId, "", "")
        // Every entry joins as audience in live scene; switchRole is the path to any other role
        // after entering.
        trtcParams.role = TRTCCloudDef.TRTCRoleAudience
        client?.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    override fun exitRoom() {
        client?.exitRoom()
    }

    /**
     * Clears the SDK listener first so no callbacks arrive while the shared instance is destroyed,
     * then drops both references so the next getInstance(context) starts from a new SDK instance.
     */
    override fun destory() {
        client?.setListener(null)
        TRTCCloud.destroySharedInstance()
        client = null
        TencentClient.setInstance(null)
    }

    override fun startLocalPreview(frontCamera: Boolean, view: IRtcVideoView) {
        // The passed view must be a ViewGroup or the cast throws; each call builds a new
        // TXCloudVideoView and replaces all existing children with it.
        val localVideo = TXCloudVideoView((view as ViewGroup).context)
        client?.startLocalPreview(frontCamera, localVideo)
        view.removeAllViews()
        view.addView(localVideo)
    }

    override fun stopLocalPreview() {
        client?.stopLocalPreview()
    }

    override fun setLocalViewFillMode(mode: Int) {
        client?.setLocalViewFillMode(mode)
    }

    override fun setLocalViewMirror(mode: Int) {
        client?.setLocalViewMirror(mode)
    }

    override fun setVideoQosParam() {
        // 不支持该接口
    }

    override fun setVideoEncoderMirror(isMirror: Boolean) {
        client?.setVideoEncoderMirror(isMirror)
    }

    override fun setVideoEncoderRotation(mode: Int) {
        client?.setVideoEncoderRotation(mode)
    }

    override fun startLocalAudio() {
        // Falls back to the SDK default quality when no configuration was set or its mode is not
        // one of the three mapped values.
        var audioMode = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT
        audioConfig?.let {
            when (it.audioMode) {
                GslLiveAudioMode.SPEECH -> audioMode = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH
                GslLiveAudioMode.DEFAULT -> audioMode = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT
                GslLiveAudioMode.MUSIC -> audioMode = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC
                else -> {}
            }
        }
        client?.startLocalAudio(audioMode)
    }

    override fun stopLocalAudio() {
        client?.stopLocalAudio()
    }

    override fun setLocalViewRotation(rotation: Int) {
        client?.setLocalViewRotation(rotation)
    }

    override fun muteLocalVideo(mute: Boolean) {
        client?.muteLocalVideo(mute)
    }

    override fun muteLocalAudio(mute: Boolean) {
        client?.muteLocalAudio(mute)
    }

    override fun startRemoteView(userId: String, view: IRtcVideoView) {
        // Same pattern as the local preview: the SDK renders into a new child view that replaces
        // the container's contents, and the user id is converted with GslLiveImp.getId before it
        // is used.
        val localVideo = TXCloudVideoView((view as ViewGroup).context)
        val id = GslLiveImp.getId(userId)
        client?.startRemoteView(id, localVideo)
        view.removeAllViews()
        view.addView(localVideo)
    }

    override fun setRemoteViewFillMode(userId: String, mode: Int) {
        client?.setRemoteViewFillMode(GslLiveImp.getId(userId), mode)
    }

    override fun stopRemoteView(userId: String) {
        client?.stopRemoteView(GslLiveImp.getId(userId))
    }

    override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {
        client?.setRemoteSubStreamViewFillMode(GslLiveImp.getId(userId), mode)
    }

    override fun setRemoteViewRotation(userId: String, rotation: Int) {
        client?.setRemoteViewRotation(GslLiveImp.getId(userId), rotation)
    }

    override fun startRemoteSubStreamView(userId: String, view: IRtcVideoView) {
        // Unlike startRemoteView, this passes the given view itself, so it must already be a
        // TXCloudVideoView or the cast throws ClassCastException.
        client?.startRemoteSubStreamView(GslLiveImp.getId(userId), view as TXCloudVideoView)
    }

    override fun stopRemoteSubStreamView(userId: String) {
        client?.stopRemoteSubStreamView(GslLiveImp.getId(userId))
    }

    override fun muteRemoteAudio(userId: String, mute: Boolean) {
        client?.muteRemoteAudio(GslLiveImp.getId(userId), mute)
    }

    override fun muteRemoteVideo(userId: String, mute: Boolean) {
        var id = GslLiveImp.getId(userId)
        GsLiveLog.e("version= " + System.getProperty("java.version") + "     model=" + System.getProperty("sun.arch.data.model"))
        client?.muteRemoteVideoStream(id, mute)
    }

    override fun setVideoEncoderParam(params: VideoEncoderParam) {
        // Copies the app's encoder fields one by one into a new SDK parameter object; miniBr
        // becomes the SDK minimum bitrate.
        val videoParam = TRTCCloudDef.TRTCVideoEncParam()
        videoParam.videoResolution = params.videoResolution
        videoParam.videoResolutionMode = params.videoResolutionMode
        videoParam.videoBitrate = params.videoBitrate
        videoParam.videoFps = params.videoFps
        videoParam.minVideoBitrate = params.miniBr
        client?.setVideoEncoderParam(videoParam)
    }

    override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {
        // Only stores the configuration; nothing reaches the SDK until the next startLocalAudio.
        audioConfig = params
    }

    override fun setNetworkQosParam(preference: Int) {
        val qos = TRTCCloudDef.TRTCNetworkQosParam()
        // The control mode is fixed here, and only the preference comes from the caller.
        qos.controlMode = 1
        qos.preference = preference
        client?.setNetworkQosParam(qos)
    }

    override fun switchCamera() {
        client?.switchCamera()
    }

    override fun setGSensorMode(sensorMode: Int) {
        client?.setGSensorMode(sensorMode)
    }

    override fun setAudioRoute(audioRoute: Int) {
        client?.setAudioRoute(audioRoute)
    }

    override fun switchRole(role: Int) {
        client?.switchRole(role)
    }


    /**
     * 监听
     */
    private class InternalTRTCCloudListener(private var reference: TencentClient?) : TRTCCloudListener() {

        /**
         * These caches and lists are reused across volume callbacks instead of being allocated per
         * report.
         */
        private var cacheVolume = CacheUtil<GslDef.TRTCVolumeInfo>()
        private var cacheQuality = CacheUtil<GslDef.TRTCQuality>()
        /**
         * The same list object is handed to the room listener on every volume callback and is
         * cleared at the start of the next one, so a listener that keeps it sees its contents
         * replaced.
         */
        private var cacheVolumeList = ArrayList<GslDef.TRTCVolumeInfo>()
        private var cacheQualityList = ArrayList<GslDef.TRTCQuality>()

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
            GsLiveLog.e("onTrtcError ==  errCode=" + errCode + "  errMsg=" + errMsg)
            // The outer reference can be null, so the method returns early before the non-null
            // assertion below.
            reference ?: return
            reference!!.mListener?.let {
                // 错误码统一上报为 -5000，原始错误码附在消息后
                it.onError(-5000, "${errMsg}_$errCode")
            }
        }

        override fun onWarning(warnCode: Int, warnMsg: String?, extraInfo: Bundle?) {
            GsLiveLog.w("onWarning== p0=$warnCode   p1=$warnMsg" + "  extra==" + extraInfo)
            super.onWarning(warnCode, warnMsg, extraInfo)
            reference?.mListener?.let {
                // A null warning message is forwarded as an empty string.
                it.onWarning(warnCode, warnMsg ?: "")
            }
        }

        override fun onFirstAudioFrame(userId: String) {
            var userID = GslLiveImp.putId(userId)
            GsLiveLog.i("onFirstAudioFrame ==  userId=$userID")
            reference?.mListener?.let {
                it.onFirstAudioFrame(userID)
            }
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            // Ids that are not null are mapped through GslLiveImp.putId before forwarding; a null
            // id is forwarded as null without mapping by the branch below.
            userId?.let {
                var userID = GslLiveImp.putId(userId)
                GsLiveLog.i("onFirstVideoFrame ==  userId=$userID  streamType=$streamType  width=$width  height=$height")
                reference?.mListener?.let {
                    it.onFirstVideoFrame(userID, streamType, width, height)
                }
            }
            if (userId == null) {
                reference?.mListener?.let {
                    it.onFirstVideoFrame(null, streamType, width, height)
                }
            }
        }

        /**
         * Copies the local and remote SDK quality entries into GslDef objects, so the listener
         * never receives SDK types; the user ids are copied as given, without putId.
         */
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {
            var quality = GslDef.TRTCQuality().apply {
                userId = localQuality.userId
                this.quality = localQuality.quality
            }
            var remoteList = remoteQuality.map {
                GslDef.TRTCQuality().apply {
                    userId = it.userId
                    this.quality = it.quality
                }
            }
            reference?.mListener?.let {
                it.onNetworkQuality(quality, ArrayList(remoteList))
            }
        }

        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
            // Resets the entity cache and clears the shared list before refilling them, so each
            // report contains only the users in the current SDK list.
            cacheVolume.reset()
            cacheVolumeList.clear()
            for (item in userVolumes) {
                // Writes back into the SDK's own item; by Kotlin string concatenation a null id
                // becomes the text "null" before it is mapped.
                item.userId = item.userId + ""
                val volume = cacheVolume.getEntity(GslDef.TRTCVolumeInfo::class.java)
                volume.apply {
                    userId = GslLiveImp.putId(item.userId)
                    this.volume = item.volume
                }
                cacheVolumeList.add(volume)
            }
            reference?.mListener?.let {
                it.onUserVoiceVolume(cacheVolumeList, totalVolume)
            }
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            var userID = GslLiveImp.putId(userId)
            GsLiveLog.i("onUserAudioAvailable ==  userId=" + userID + "  available=" + available)
            reference?.mListener?.let {
                it.onUserAudioAvailable(userID, available)
            }
        }

        override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
            var userID = GslLiveImp.putId(userId)
            GsLiveLog.i("onUserSubStreamAvailable ==  userId=" + userID + "  available=" + available)
            reference?.mListener?.let {
                // The anchor flag is computed from the raw SDK id, while the listener receives the
                // id mapped by putId.
                it.onUserSubStreamAvailable(userID, available, GslLiveImp.isAnchor(userId))
            }
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            var userID = GslLiveImp.putId(userId)
            GsLiveLog.i("onUserVideoAvailable ==  userId=" + userID + "  available=" + available)
            reference?.mListener?.let {
                it.onUserVideoAvailable(userID, available, GslLiveImp.isAnchor(userId))
            }
        }

        override fun onUserExit(userId: String, reason: Int) {
            var userID = GslLiveImp.putId(userId)
            // Logs both the raw SDK id and the mapped id so that the two can be matched in logs.
            GsLiveLog.i("onUserExit ==  userId=$userId id=$userID  reason=$reason")
            reference?.mListener?.let {
                it.onUserExit(userID, reason, GslLiveImp.isAnchor(userId))
            }
        }

        override fun onUserEnter(userId: String) {
            var userID = GslLiveImp.putId(userId)
            GsLiveLog.i("onUserEnter ==  userId=" + userId + userID)
            reference?.mListener?.let {
                it.onUserEnter(userID, GslLiveImp.isAnchor(userId))
            }
        }

        override fun onExitRoom(reason: Int) {
            GsLiveLog.i("onExitRoom ==  reason=$reason")
            reference?.mListener?.let {
                it.onExitRoom(reason)
            }
        }


        override fun onEnterRoom(elapsed: Long) {
            GsLiveLog.i("onEnterRoom ==  elapsed=$elapsed  ")
            reference?.mListener?.let {
                it.onEnterRoom(elapsed)
            }
        }

        /**
         * SDK 跟服务器的连接断开
         */
        override fun onConnectionLost() {
            GsLiveLog.d("onConnectionLost ==  断开连接")
            reference?.mListener?.let {
                it.onConnectionLost()
            }
        }

        /**
         * A reconnect attempt is only logged and is not forwarded to the room listener.
         */
        override fun onTryToReconnect() {
            super.onTryToReconnect()
            GsLiveLog.d("尝试重新连接")
        }

        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            GsLiveLog.d("连接恢复")
            reference?.mListener?.let {
                it.onConnectionRecovery()
            }
        }

        override fun onSwitchRole(errCode: Int, errMsg: String?) {
            super.onSwitchRole(errCode, errMsg)
            GsLiveLog.d("切换角色")
            reference?.mListener?.let {
                // Concatenating with an empty string turns a null errMsg into the text "null"
                // rather than passing null on.
                it.onSwitchRole(errCode, "" + errMsg)
            }
        }

        override fun onStatistics(statistics: TRTCStatistics?) {
            super.onStatistics(statistics)
            // Null statistics are dropped; only a non-null object is forwarded, as the SDK type
            // itself.
            statistics?.let {
                reference?.mListener?.let {
                    it.onStatistics(statistics)
                }
            }
        }

    }

}
