/*
 * Adapts the TK room SDK to the engine interface from GslLiveBaseEngine, so callers drive
 * TKRoomManager only through these overrides. A single process-wide instance is built through
 * getInstance; its init block starts TKRoomManager and registers a room observer and a media-frame
 * observer. Those observers log each SDK callback, call the matching postPointBy* helper and pass
 * the event to mEventHandler inside runOnListenerThread. Calls from the caller, such as join,
 * publish or setupRemoteView, go straight to TKRoomManager. Render views are cached per user in
 * mRenderViewMap and share one EglBase. destroy releases the views and the EglBase, shuts the SDK
 * down and clears the singleton.
 */
package com.callerex.gsl.service.live.tkrtc

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.GslLiveBaseEngine
import com.callerex.gsl.service.live.entity.GSLAudioFrame
import com.callerex.gsl.service.live.entity.GsLiveSnapshot
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveProfileType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveVideoMirrorModeType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.GSLAudioFrameListener
import com.callerex.gsl.service.live.interfaces.GsLiveSnapshotCallBack
import com.callerex.gsl.service.live.interfaces.IGslLiveDeviceManager
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler
import com.talkcloud.media.entity.RtcStats
import com.talkcloud.media.entity.TKAudioFrame
import com.talkcloud.media.entity.TK_AUDIO_STATE
import com.talkcloud.media.entity.TK_VIDEO_STATE
import com.talkcloud.room.TKMediaFrameObserver
import com.talkcloud.room.TKRoomManager
import com.talkcloud.room.TKRoomManagerObserver
import com.talkcloud.room.entity.RoomParams
import com.talkcloud.room.entity.RoomUser
import com.talkcloud.room.entity.TKVideoMirrorMode
import com.talkcloud.room.entity.TK_RECORD_STATE
import com.talkcloud.room.entity.TK_VIDEO_STREAM_TYPE
import com.talkcloud.room.entity.TkAudioStatsReport
import com.talkcloud.room.entity.TkVideoStatsReport

import org.json.JSONObject
import org.tkwebrtc.EglBase
import org.tkwebrtc.RendererCommon
import org.tkwebrtc.SurfaceViewRenderer
import org.tkwebrtc.VideoFrame

/**
 * The constructor is private, so getInstance is the only way to build the engine; initParam
 * supplies the context for the base class and the domain passed to TKRoomManager.init.
 */
class GslLiveEngineTKrtcImpl private constructor(private val initParam: GslLiveInitParam) : GslLiveBaseEngine(initParam.context) {

    companion object {

        /**
         * Marked volatile so a thread that reads it outside the lock in getInstance sees a fully
         * published reference.
         */
        @Volatile
        private var instance: GslLiveEngineTKrtcImpl? = null

        /**
         * Uses double-checked locking: the unsynchronized read covers the common case, and the
         * second read inside the lock stops two threads from each building an engine. After the
         * first build, later calls return the existing engine and ignore their initParam until
         * destroy resets instance to null.
         */
        fun getInstance(initParam: GslLiveInitParam): GslLiveEngineTKrtcImpl {
            return instance ?: synchronized(this) {
                instance ?: GslLiveEngineTKrtcImpl(initParam).also { instance = it }
            }
        }
    }

    /**
     * Kotlin runs this block before the property initializers declared lower in the class, such as
     * audioVolMax, mEventHandler and the render-mode fields, so those are assigned only after the
     * observers are registered. A null talkDomain is passed as an empty string.
     */
    init {
        TKRoomManager.getInstance().init(
            GslSDK.getApp(),
            initParam.talkDomain ?: "",
            TKRoomManager.Builder().apply {
                setUseSecureSocket(true)
            }
        )
        // Each room callback that reaches mEventHandler reads it inside runOnListenerThread, so a
        // handler registered after construction still receives later events.
        TKRoomManager.getInstance().registerRoomObserver(object : TKRoomManagerObserver {
            override fun onRoomJoined() {
                GslSDKLog.d("$TAG|onRoomJoined")
                runOnListenerThread {
                    // The join duration is the current time minus mStartJoinTime, which join sets
                    // just before joinRoom.
                    postPointByJoinSuccess(System.currentTimeMillis() - mStartJoinTime)
                    mEventHandler?.onJoin(true, 1)
                }
            }

            override fun onGroupJoined(roomUsers: List<RoomUser>?) {
                GslSDKLog.d("$TAG|onGroupJoined")
            }

            override fun onRoomLeaved() {
                GslSDKLog.d("$TAG|onRoomLeaved")
                runOnListenerThread {
                    mEventHandler?.onLeave()
                }
            }

            override fun onGroupExited() {
                GslSDKLog.d("$TAG|onGroupExited")
            }

            override fun onConnectionLost() {
                GslSDKLog.d("$TAG|onConnectionLost")
                // The value recorded by postPointByOnConnectionStateChanged here is separate from
                // the state type passed to the handler below.
                postPointByOnConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_DISCONNECTED.value())
                runOnListenerThread {
                    mEventHandler?.onConnectionStateChanged(GslLiveConnectionStateType.LIVE_CONNECTION_STATE_FAILED)
                }
            }

            override fun onKickedout(message: JSONObject?) {
                GslSDKLog.d("$TAG|onKickedout")
            }

            // A kickout is reported to the handler as a normal leave, because this override
            // delegates to onRoomLeaved, which sends onLeave.
            override fun onKickout(
                roomUser: RoomUser?,
                fromId: String?,
                reason: Int,
                desc: String?,
                reconnect: Boolean
            ) {
                GslSDKLog.d("$TAG|onKickedout")
                onRoomLeaved()
            }

            // Both the error point and the handler receive the SDK's code and reason unchanged,
            // and the reason may be null.
            override fun onError(errorCode: Int, reason: String?) {
                GslSDKLog.d("$TAG|errorCode:$errorCode|errMsg:$reason")
                postPointByError(errorCode, reason)
                runOnListenerThread {
                    mEventHandler?.onError(errorCode, reason)
                }
            }



            // The handler is called through onWaring with the fixed text "onWarning", because the
            // SDK callback supplies only a code.
            override fun onWarning(warningCode: Int) {
                GslSDKLog.d("$TAG|warning:$warningCode")
                postPointByOnWarning(warningCode, "onWarning")
                runOnListenerThread {
                    mEventHandler?.onWaring(warningCode, "onWarning")
                }
            }

            // The enter flag is only logged; the point and the handler get just the peerId, which
            // is null if user is null.
            override fun onUserJoined(user: RoomUser?, enter: Boolean) {
                GslSDKLog.d("$TAG|onUserJoined|peerId:${user?.peerId}|inList:$enter")
                postPointByOnUserJoined(user?.peerId)
                runOnListenerThread {
                    mEventHandler?.onUserJoined(user?.peerId)
                }
            }

            override fun onUserJoinedOnlyIM(user: RoomUser?) {
                GslSDKLog.d("$TAG|onUserJoinedOnlyIM")
            }
            override fun onUserLeft(user: RoomUser?, fromId: Int) {
                GslSDKLog.d("$TAG|onUserLeft|peerId:${user?.peerId}|leaveReason:$fromId")
                postPointByOnUserOffline(user?.peerId)
                runOnListenerThread {
                    mEventHandler?.onUserOffline(user?.peerId)
                }
            }

            override fun onUserPropertyChanged(
                user: RoomUser?,
                changedProperties: MutableMap<String, Any>?,
                fromId: String?
            ) {
                GslSDKLog.d("$TAG|onUserPropertyChanged")

            }

            override fun onMessageReceived(
                user: RoomUser?,
                toId: String?,
                message: JSONObject?,
                ts: Long
            ) {

            }

            // Events about the local user are dropped by comparing with mySelf's peerId. Only
            // status 1 counts as available: for example, status 2 is recorded as 0 and reported as
            // false.
            override fun onUserVideoStatus(userId: String?, status: Int, cameraId: String?) {
                if (userId != TKRoomManager.getInstance().mySelf?.peerId) {
                    GslSDKLog.d("$TAG|onUserVideoStatus|uid:$userId|state:$status|cameraId:$cameraId")
                    postPointByOnRemoteVideoStateChanged(userId, if (status == 1) 1 else 0)
                    runOnListenerThread {
                        mEventHandler?.onUserVideoAvailable(userId, status == 1)
                    }
                }
            }

            // The overload without a camera delegates with a null cameraId, so both variants share
            // one path.
            override fun onUserVideoStatus(userId: String?, status: Int) {
                onUserVideoStatus(userId, status, null)
            }

            // Besides notifying the handler, this starts playback of a remote user's audio when
            // status is 1 and stops it for any other status, so incoming audio is played without a
            // separate call. Events for the local user are ignored.
            override fun onUserAudioStatus(userId: String?, status: Int) {
                if (userId != TKRoomManager.getInstance().mySelf?.peerId) {
                    GslSDKLog.d("$TAG|onUserAudioStatus|uid:$userId|state:$status")
                    postPointByOnRemoteAudioStateChanged(userId, if (status == 1) 1 else 0)
                    if (status == 1) {
                        TKRoomManager.getInstance().playAudio(userId)
                    } else {
                        TKRoomManager.getInstance().unPlayAudio(userId)
                    }
                    runOnListenerThread {
                        mEventHandler?.onUserAudioAvailable(userId, status == 1)
                    }
                }
            }

            override fun onVideoStatsReport(peerId: String?, statsReport: TkVideoStatsReport?) {

            }

            override fun onAudioStatsReport(peerId: String?, statsReport: TkAudioStatsReport?) {

            }

            override fun onUpdateAttributeStream(
                peerId: String?,
                pos: Long,
                isPlay: Boolean,
                attrMap: HashMap<String, Any>?
            ) {

            }

            override fun onInfo(infoCode: Int, message: String?) {

            }

            override fun onRemotePubMsg(
                id: String?,
                name: String?,
                ts: Long,
                data: Any?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?,
                serverDate: JSONObject?
            ) {

            }



            override fun onRemotePubMsg(
                id: String?,
                name: String?,
                ts: Long,
                data: Any?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?
            ) {
            }

            override fun onRemotePubMsg(
                id: String?,
                name: String?,
                ts: Long,
                dataJson: String?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?
            ) {
            }

            override fun onRemoteDelMsg(
                id: String?,
                name: String?,
                ts: Long,
                data: Any?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?,
                serverDate: JSONObject?
            ) {

            }

            override fun onRemoteDelMsg(
                id: String?,
                name: String?,
                ts: Long,
                data: Any?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?
            ) {
            }

            override fun onRemoteDelMsg(
                id: String?,
                name: String?,
                ts: Long,
                dataJson: String?,
                inList: Boolean,
                fromId: String?,
                associatedMsgId: String?,
                associatedUserId: String?
            ) {

            }

            override fun onRoomServerRecordStateChange(state: TK_RECORD_STATE?, userId: String?, mp4RecordId: String?, commonRecordId: String?) {

            }

            override fun onRoomServerRecordStateChange(state: TK_RECORD_STATE?, reason: String?, data: HashMap<String, Any>?) {

            }

            override fun onGetRoomUsersBack(errorCode: Int, users: ArrayList<RoomUser>?) {

            }

            override fun onGetRoomUserNumBack(errorCode: Int, num: Int) {

            }

            override fun onGetRoomPullUrlList(urls: String?) {

            }

            override fun onShareFileState(peerId: String?, state: Int, attrs: Map<String, Any?>?) {

            }

            override fun onShareMediaState(peerId: String?, state: Int, attrs: Map<String, Any?>?) {

            }

            // Every screen-share change is logged, but only changes from other users are recorded
            // and passed to onUserSubStreamAvailable. State 1 means available and every other
            // value means unavailable.
            override fun onShareScreenState(peerId: String?, state: Int, extension: Map<String, Any?>?) {
                GslSDKLog.d("$TAG|onShareScreenState|peerId:$peerId|state:$state")
                if (peerId != TKRoomManager.getInstance().mySelf?.peerId) {
                    postPointByOnRemoteSubVideoStateChanged(peerId, if (state == 1) 1 else 0)
                    runOnListenerThread {
                        mEventHandler?.onUserSubStreamAvailable(peerId, state == 1)
                    }
                }
            }

            // Scales the raw level to 0–100 against audioVolMax, with the fraction dropped by
            // toInt. For example, 16384 gives 16384/32767*100 ≈ 50.0015, so 50, and 32767 gives
            // 100. Each callback sends a list with one entry.
            override fun onAudioVolume(userId: String?, volume: Int) {
                val volumeList = arrayListOf<GslVolumeInfo>()
                volumeList.add(GslVolumeInfo().apply {
                    this.userId = userId
                    this.volume = (volume * 1.0 / audioVolMax * 100).toInt()
                })
                GslSDKLog.d("$TAG|onAudioVolume|peerId:$userId|volumes:$volume")
                runOnListenerThread {
                    mEventHandler?.onUserVoiceVolume(volumeList)
                }
            }

            override fun onAudioRoomSwitch(id: String?, switchOnlyAudioClassroom: Boolean) {
                // The user is looked up only for its nickname; if getUser returns null, nothing is
                // logged.
                val roomUser = TKRoomManager.getInstance().getUser(id)
                if (roomUser != null) {
                    GslSDKLog.d("$TAG|${roomUser.nickName}:${if (switchOnlyAudioClassroom) "切换为纯音教室" else "切换为音视频教室"}")
                }
            }

            override fun onNetworkQuality(quality: Int, rtt: Long) {
                GslSDKLog.d("$TAG|onNetworkQuality|networkQuality:$quality|delay:$rtt")
            }

            // Delegates with a null id so both first-frame overloads reach the handler the same
            // way.
            override fun onFirstVideoFrame(
                peerId: String?,
                streamId: Int,
                width: Int,
                height: Int
            ) {
                onFirstVideoFrame(peerId, streamId, width, height, null)
            }

            override fun onFirstVideoFrame(
                peerId: String?,
                streamId: Int,
                width: Int,
                height: Int,
                id: String?
            ) {
                // The id parameter is not passed on; the handler gets only the peer, stream id and
                // frame size.
                GslSDKLog.d("$TAG|onFirstVideoFrame|peerId:$peerId|mediaType:$streamId")
                runOnListenerThread {
                    mEventHandler?.onFirstVideoFrame(peerId, streamId, width, height)
                }
            }


            override fun onFirstAudioFrame(peerId: String?, streamId: Int) {
                GslSDKLog.d("$TAG|onFirstAudioFrame|peerId:$peerId|mediaType:$streamId")
            }

            override fun onRtcStatsReport(reports: RtcStats?) {

            }

            override fun onGetStreamStatus(errorCode: Int, json: JSONObject?) {

            }

            override fun onVideoStateChange(peerId: String?, cameraId: String?, state: TK_VIDEO_STATE?) {
                GslSDKLog.d("$TAG|onVideoStateChange|peerId:$peerId|id:$cameraId|state:$state")
            }

            override fun onVideoDeviceStateChanged(cameraId: String?, state: Int) {

            }

            override fun onVideoDeviceDisableStateChanged(userId: String?, disable: Boolean) {

            }

            override fun onAudioStateChange(peerId: String?, state: TK_AUDIO_STATE?) {
                GslSDKLog.d("$TAG|onAudioStateChange|peerId:$peerId|state:$state")
            }

            override fun onMediaError(errCode: Int, errMsg: String?) {
                GslSDKLog.d("$TAG|onMediaError|code:$errCode|errMsg:$errMsg")
            }

        })
        // The media-frame observer feeds captured audio to audioFrameListener. Every frame
        // callback returns false.
        TKRoomManager.getInstance().registerMediaFrameObserver(object: TKMediaFrameObserver {
            override fun onCaptureAudioFrame(
                audioFrame: TKAudioFrame?,
                sourceId: String?,
                sourceType: Int
            ): Boolean {
                // Reads audioFrameListener into a local once, so a listener that is cleared by
                // registerAudioFrameListener(null) during the callback cannot cause a null call.
                val listener = audioFrameListener
                if(listener != null){
                    // The timestamp is the wall-clock time when the callback runs, not a time from
                    // the frame. If audioFrame is null, the data is null and sampleRate and
                    // channel default to 0.
                    val gslAudioFrame = GSLAudioFrame().apply {
                        this.data = audioFrame?.buffer
                        this.sampleRate = audioFrame?.samplesPerSec ?: 0
                        this.channel = audioFrame?.channels ?: 0
                        this.timestamp = System.currentTimeMillis()
                    }
                    listener.onCapturedRawAudioFrame(gslAudioFrame)
                }
                return false
            }

            override fun onRenderAudioFrame(
                audioFrame: TKAudioFrame?,
                sourceld: String?,
                sourceType: Int
            ): Boolean {
                return false
            }

            override fun onCaptureVideoFrame(videoFrame: VideoFrame?, sourceld: String?): Boolean {
                return false
            }

            override fun onRenderVideoFrame(
                videoFrame: VideoFrame?,
                peerId: String?,
                streamId: Int
            ): Boolean {
                return false
            }

            override fun onRenderVideoFrame(
                videoFrame: VideoFrame?,
                peerId: String?,
                streamId: Int,
                cameraId: String?
            ): Boolean {
                return false
            }

        })

    }


    /**
     * Reports the enum constant's name, which identifies this backend.
     */
    override val engineType: String get() {
        return GslLiveEngineType.TKRTC.name
    }

    /**
     * Set by registerAudioFrameListener and read on every captured audio frame; null means
     * captured frames are not converted or forwarded.
     */
    private var audioFrameListener: GSLAudioFrameListener? = null

    override fun registerAudioFrameListener(listener: GSLAudioFrameListener?) {
        audioFrameListener = listener
    }

    override fun setNetworkConfiguration(configuration: GslLiveNetworkConfiguration?) {

    }

    /**
     * Switching to audience unpublishes video and audio, and switching to broadcaster publishes
     * both. A null role, or any other role, changes nothing and records no point.
     */
    override fun setRole(role: GslLiveRoleType?) {
        when(role){
            GslLiveRoleType.LIVE_ROLE_AUDIENCE -> {
                postPointBySwitchRole("audience")
                TKRoomManager.getInstance().unPublishVideo()
                TKRoomManager.getInstance().unPublishAudio()
            }
            GslLiveRoleType.LIVE_ROLE_BROADCASTER -> {
                postPointBySwitchRole("anchor")
                TKRoomManager.getInstance().publishVideo()
                TKRoomManager.getInstance().publishAudio()
            }
            else -> {}
        }
    }

    override fun setLiveProfile(profile: GslLiveProfileType?) {

    }

    /**
     * Only mirrorModeType is applied to the SDK; a null configuration or mode leaves the mirror
     * mode unchanged. The configuration's JSON is recorded in every case, including when
     * configuration is null.
     */
    override fun setVideoEncoderConfiguration(configuration: GslVideoEncoderConfiguration?) {
        when (configuration?.mirrorModeType) {
            GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_AUTO -> {
                TKRoomManager.getInstance().setLocalVideoMirrorMode(TKVideoMirrorMode.TKVideoMirrorModeAuto)
            }
            GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_ENABLED -> {
                TKRoomManager.getInstance().setLocalVideoMirrorMode(TKVideoMirrorMode.TKVideoMirrorModeEnable)
            }
            GslLiveVideoMirrorModeType.LIVE_VIDEO_MIRROR_MODE_DISABLED -> {
                TKRoomManager.getInstance().setLocalVideoMirrorMode(TKVideoMirrorMode.TKVideoMirrorModeDisabled)
            }
            else -> {}
        }
        postPointByOther("setVideoEncoderConfiguration", "params" to configuration?.json())
    }

    override fun setAudioEncoderConfiguration(configuration: GslAudioEncoderConfiguration?) {

    }

    override fun enableAudioVolumeEvaluation(intervalMs: Int) {

    }

    override fun registerEventHandler(handler: IGslLiveEngineEventHandler?) {
        mEventHandler = handler
    }

    /**
     * A null param returns from join inside runCatching, so neither joinRoom nor the version log
     * runs. Any exception thrown while building the parameters or in joinRoom is caught and
     * recorded with code -1. When the exception has no message, the fixed fallback text is used
     * instead.
     */
    override fun join(param: GslLiveJoinParam?) {
        runCatching {
            param ?: return
            // channelId falls back to an empty string when serial is null, while roomId gets
            // serial as it is.
            channelId = param.serial.orEmpty()
            val roomParams = RoomParams()
            roomParams.roomId = param.serial
            roomParams.password = param.password
            roomParams.userRole = 2
            roomParams.userId = param.userId
            roomParams.host = param.server
            roomParams.port = param.port
            roomParams.nickname = param.nickname
            // The join start time is saved before joinRoom is called. onRoomJoined subtracts it
            // to get the join duration.
            mStartJoinTime = System.currentTimeMillis()
            TKRoomManager.getInstance().joinRoom(roomParams)
        }.onFailure {
            postPointByError(-1, it.message ?: "登录参数异常")
        }
        GslSDKLog.d("$TAG|TKRTC版本号:${TKRoomManager.getInstance().version}")
    }

    override fun leave() {
        postPointByOnlyEvent("leave")
        TKRoomManager.getInstance().leaveRoom()
    }

    /**
     * The render mode is read from mRemoteViewRenderMode at this moment, so setRemoteViewFillMode
     * must be called before this to have any effect on the view.
     */
    override fun setupRemoteView(userId: String?, liveView: View?) {
        GslSDKLog.d("$TAG|setupRemoteView|userId:$userId")
        postPointBySetupRemoteVideoView(userId)
        postPointByPlay(userId, 0)
        TKRoomManager.getInstance().playVideo(userId, liveView, mRemoteViewRenderMode)
    }

    override fun stopRemoteView(userId: String?) {
        GslSDKLog.d("$TAG|stopRemoteView")
        postPointByStopRemoteView(userId)
        TKRoomManager.getInstance().unPlayVideo(userId)
    }

    /**
     * Only views cached in mRenderViewMap, meaning those made by the userId overload of
     * newLiveviewInstance, are stopped; remote views set up with other views are left playing.
     */
    override fun stopAllRemoteView() {
        GslSDKLog.d("$TAG|stopAllRemoteView")
        mRenderViewMap.forEach {
            TKRoomManager.getInstance().unPlayVideo(it.key)
        }
    }

    /**
     * Uses mSubViewRenderMode, which defaults to fit while the other modes default to balanced.
     */
    override fun setupRemoteSubStreamView(userId: String?, liveView: View?) {
        GslSDKLog.d("$TAG|setupRemoteSubStreamView|userId:$userId")
        postPointBySetupRemoteSubStreamView(userId)
        postPointByPlay(userId, 0)
        TKRoomManager.getInstance().playScreen(userId, liveView, mSubViewRenderMode)
    }

    override fun stopRemoteSubStreamView(userId: String?) {
        GslSDKLog.d("$TAG|stopRemoteSubStreamView|userId:$userId")
        postPointByStopRemoteSubStreamView(userId)
        TKRoomManager.getInstance().unPlayScreen("${userId}_screen")
    }

    /**
     * isFrontMirror is passed to selectCameraPosition. If the room has no local user yet,
     * playVideo receives a null peerId.
     */
    override fun startPreview(isFrontMirror: Boolean, liveView: View?) {
        postPointByOnlyEvent("startPreview")
        val peerId = TKRoomManager.getInstance().mySelf?.peerId
        GslSDKLog.d("$TAG|startPreview|peerId:$peerId")
        TKRoomManager.getInstance().selectCameraPosition(isFrontMirror)
        TKRoomManager.getInstance().playVideo(peerId, liveView, mLocalViewRenderMode)
    }

    override fun stopPreview() {
        GslSDKLog.d("$TAG|stopPreview")
        postPointByOnlyEvent("stopPreview")
        TKRoomManager.getInstance().unPlayVideo(TKRoomManager.getInstance().mySelf?.peerId)
    }

    /**
     * Muting unpublishes local video and unmuting publishes it again; only the unmute path records
     * a publish-success point, with 0.
     */
    override fun muteLocalVideoStream(mute: Boolean) {
        GslSDKLog.d("$TAG|muteLocalVideoStream|isMute:$mute")
        postPointByMuteLocalVideoStream(mute)
        if (mute) {
            TKRoomManager.getInstance().unPublishVideo()
        } else {
            TKRoomManager.getInstance().publishVideo()
            postPointByPublishSuccess(0)
        }
    }

    override fun enableLocalVideo(enable: Boolean, liveView: View?) {
        GslSDKLog.d("$TAG|enableLocalVideo|isOpen:$enable")
        postPointByEnableLocalVideo(enable)
        TKRoomManager.getInstance().enableLocalVideo(enable)
    }

    /**
     * Muting unpublishes local audio and unmuting publishes it, like muteLocalVideoStream.
     */
    override fun muteLocalAudioStream(mute: Boolean) {
        GslSDKLog.d("$TAG|muteLocalAudioStream|isMute:$mute")
        postPointByMuteLocalAudioStream(mute)
        if (mute) {
            TKRoomManager.getInstance().unPublishAudio()
        } else {
            TKRoomManager.getInstance().publishAudio()
        }
    }

    override fun enableLocalAudio(enable: Boolean) {
        GslSDKLog.d("$TAG|enableLocalAudio|isOpen:$enable")
        postPointByEnableLocalAudio(enable)
        TKRoomManager.getInstance().enableLocalAudio(enable)
    }

    /**
     * Order matters: the preview is stopped first so startPreview can rebind it to liveView after
     * video and audio are published. The front camera is always selected here. Each called method
     * also records its own point, so one publish call produces several.
     */
    override fun publish(liveView: View?) {
        GslSDKLog.d("$TAG|publish")
        postPointByPublish()
        stopPreview()
        muteLocalVideoStream(false)
        muteLocalAudioStream(false)
        startPreview(true, liveView)
        enableLocalAudio(true)
    }

    /**
     * Only disables local audio and stops the preview; it does not call the unpublish methods of
     * the room manager.
     */
    override fun unPublish() {
        GslSDKLog.d("$TAG|unPublish")
        postPointByUnPublish()
        enableLocalAudio(false)
        stopPreview()
    }

    /**
     * The context parameter is not used; the device manager is obtained from its own getInstance
     * with an empty callback.
     */
    override fun getDeviceManager(context: Context?): IGslLiveDeviceManager {
        return GslTkLiveDevicesManager.getInstance { }
    }

    /**
     * This view uses the shared EglBase and is not stored in mRenderViewMap, so destroy() does not
     * release the view.
     */
    override fun newLiveviewInstance(context: Context?): View {
        // The EglBase is created lazily on first use and then shared by every view this class
        // builds, until destroy releases it.
        if (mEglBase == null) {
            mEglBase = EglBase.create()
        }
        return GslTKrtcLiveView(context).apply {
            init(mEglBase?.eglBaseContext, null)
        }
    }

    /**
     * Returns the cached view for userId when one exists, after detaching it from any old parent
     * so the caller can add it again. Otherwise a new view is built and cached.
     */
    override fun newLiveviewInstance(userId: String?, context: Context?): View {
        var liveview = mRenderViewMap[userId]
        if(liveview != null){
            // A cached view may still be attached to a previous parent
            if(liveview.parent != null){
                (liveview.parent as ViewGroup).removeView(liveview)
            }
        }else{
            liveview = GslTKrtcLiveView(context)
            if(mEglBase == null){
                mEglBase = EglBase.create()
            }
            // If init throws IllegalStateException, the error is recorded with -20001 and the view
            // is released and initialized once more. A second failure is not caught and reaches
            // the caller.
            try {
                liveview.init(mEglBase?.eglBaseContext, null)
            }catch (e: IllegalStateException){
                postPointByError(-20001, e.message)
                liveview.release()
                liveview.init(mEglBase?.eglBaseContext, null)
            }
            // A null or empty userId gets a new view that is not cached, so stopAllRemoteView,
            // muteRemoteVideo and destroy never see it.
            if(userId?.isNotEmpty() == true){
                mRenderViewMap[userId] = liveview
            }
        }
        return liveview
    }



    /**
     * The userId is ignored: the mode is stored for all remote views and used by later
     * setupRemoteView and muteRemoteVideo calls. Views that are already playing keep their
     * scaling. A null or unknown mode gives SCALE_ASPECT_BALANCED.
     */
    override fun setRemoteViewFillMode(userId: String?, mode: GslLiveViewMode?) {
        GslSDKLog.d("$TAG|setRemoteViewFillMode|userId:$userId")
        mRemoteViewRenderMode = when (mode) {
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FIT
            }
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FILL
            }
            else -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        }
    }

    /**
     * Like setRemoteViewFillMode, one mode is stored for every user and takes effect at the next
     * setupRemoteSubStreamView.
     */
    override fun setRemoteSubStreamViewFillMode(userId: String?, mode: GslLiveViewMode?) {
        GslSDKLog.d("$TAG|setRemoteSubStreamViewFillMode|userId:$userId")
        mSubViewRenderMode = when (mode) {
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FIT
            }
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FILL
            }
            else -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        }
    }

    /**
     * Applied at the next startPreview, including the one inside publish.
     */
    override fun setLocalViewFillMode(mode: GslLiveViewMode?) {
        GslSDKLog.d("$TAG|setLocalViewFillMode")
        mLocalViewRenderMode = when (mode) {
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FIT
            }
            GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL -> {
                RendererCommon.ScalingType.SCALE_ASPECT_FILL
            }
            else -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        }
    }

    /**
     * Mute stops playback of the user's audio and unmute starts it again; onUserAudioStatus also
     * toggles the same playback when the remote state changes.
     */
    override fun muteRemoteAudio(userId: String?, mute: Boolean) {
        GslSDKLog.d("$TAG|muteRemoteAudio|userId:$userId|mute:$mute")
        postPointByMuteRemoteAudio(userId, mute)
        if (mute) {
            TKRoomManager.getInstance().unPlayAudio(userId)
        } else {
            TKRoomManager.getInstance().playAudio(userId)

        }
    }

    /**
     * Unmuting replays video only when a view for userId is cached in mRenderViewMap; otherwise
     * nothing happens, and the caller must call setupRemoteView again.
     */
    override fun muteRemoteVideo(userId: String?, mute: Boolean) {
        GslSDKLog.d("$TAG|muteRemoteVideo|userId:$userId|mute:$mute")
        postPointByMuteRemoteVideo(userId, mute)
        if (mute) {
            TKRoomManager.getInstance().unPlayVideo(userId)
        }else{
            val liveview = mRenderViewMap[userId]
            if(liveview != null){
                TKRoomManager.getInstance().playVideo(userId, liveview, mRemoteViewRenderMode)
            }
        }
    }

    /**
     * A null or unknown type leaves the stream type unchanged.
     */
    override fun setupRemoteVideoStreamType(userId: String?, type: GSlLiveVideoStramType?) {
        GslSDKLog.d("$TAG|setupRemoteVideoStreamType|userId:$userId")
        when (type) {
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_BIG -> {
                TKRoomManager.getInstance().setRemoteVideoStreamType(TK_VIDEO_STREAM_TYPE.TK_VIDEO_STREAM_BIG, userId, null)
            }
            GSlLiveVideoStramType.VIDEO_STREAM_TYPE_SMALL -> {
                TKRoomManager.getInstance().setRemoteVideoStreamType(TK_VIDEO_STREAM_TYPE.TK_VIDEO_STREAM_SMALL, userId, null)
            }
            else -> {}
        }
    }

    /**
     * The mute flag is passed as it stands to switchOnlyAudioRoom.
     */
    override fun muteAllRemoteVideoStream(mute: Boolean) {
        GslSDKLog.d("$TAG|muteAllRemoteVideoStream|mute:$mute")
        TKRoomManager.getInstance().switchOnlyAudioRoom(mute)
    }

    override fun muteAllRemoteAudioStream(mute: Boolean) {
        GslSDKLog.d("$TAG|muteAllRemoteAudioStream|mute:$mute")
        // The mute flag is passed as it stands to enableOtherAudio.
        TKRoomManager.getInstance().enableOtherAudio(mute)
    }

    override fun snapshotVideo(params: GsLiveSnapshot?, listener: GsLiveSnapshotCallBack?) {
        GslSDKLog.d("$TAG|snapshotVideo")
    }

    /**
     * The cached views are released before the EglBase whose context they were initialized with,
     * and the map is cleared afterwards. The SDK is destroyed and both observers are unregistered.
     * Resetting instance lets the next getInstance build a new engine and run the init block
     * again.
     */
    override fun destroy() {
        super.destroy()
        mRenderViewMap.forEach {
            it.value.release()
        }
        mEglBase?.release()
        mEglBase = null
        mRenderViewMap.clear()
        TKRoomManager.getInstance().destroy()
        TKRoomManager.getInstance().registerRoomObserver(null)
        TKRoomManager.getInstance().registerMediaFrameObserver(null)
        instance = null
    }


    /**
     * Set by join and read in onRoomJoined to compute the join duration; it stays 0 until join
     * runs.
     */
    private var mStartJoinTime = 0L

    /**
     * Full-scale raw audio level that onAudioVolume divides by to get a 0–100 value.
     */
    private val audioVolMax = 32767

    /**
     * Set by registerEventHandler; while it is null, events are logged and recorded but not passed
     * on.
     */
    private var mEventHandler: IGslLiveEngineEventHandler? = null

    private var mLocalViewRenderMode = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
    private var mRemoteViewRenderMode = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
    private var mSubViewRenderMode = RendererCommon.ScalingType.SCALE_ASPECT_FIT
    /**
     * Shared rendering context for every view from newLiveviewInstance; null until the first view
     * is built and again after destroy.
     */
    private var mEglBase: EglBase? = null
    /**
     * Maps a userId to its cached render view. This map owns the views: destroy releases every
     * entry, and stopAllRemoteView and muteRemoteVideo look views up here.
     */
    private val mRenderViewMap = mutableMapOf<String, SurfaceViewRenderer>()
}
