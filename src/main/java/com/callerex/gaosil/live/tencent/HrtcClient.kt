/*
 * Adapts an HRTC live engine to the IRtcClient interface used by the rest of the live module. One
 * shared instance builds the engine in its initializer and registers a single event handler. That
 * handler turns engine callbacks into InterfaceRoomListener calls, passing remote ids through
 * GslLiveImp.putId first. Outgoing calls go the other way: ids are looked up with
 * GslLiveImp.getId, app-level values are copied into Gsl parameter objects, and each command is
 * forwarded to the engine. After destory clears the engine and the shared instance, engine calls
 * on the old object are skipped and getInstance builds a fresh client.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.view.ViewGroup
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.hrtc.GslLiveEngineHrtcImpl
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler

class HrtcClient private constructor(
  context: Context,
  rtcAppId: String,
  sdkServerAdd: String
) : IRtcClient {
  companion object {
    private var instance: HrtcClient? = null
    fun getInstance(): HrtcClient? = instance
    fun setInstance(v: HrtcClient?) {
      instance = v
    }

    /**
     * Creates a client only when none is held. Otherwise the existing one is returned and the
     * arguments are ignored, so a different app id or server address takes effect only after
     * destory has cleared the instance.
     */
    fun getInstance(context: Context, rtcAppId: String, sdkServerAdd: String): HrtcClient {
      if (getInstance() == null) {
        setInstance(HrtcClient(context, rtcAppId, sdkServerAdd))
      }
      return getInstance()!!
    }
  }

  /**
   * Read at each callback rather than captured, so setListener may be called after construction;
   * events that arrive before then are dropped by the safe call.
   */
  private var mListener: InterfaceRoomListener? = null
  override fun setListener(listener: InterfaceRoomListener) {
    this.mListener = listener
  }


  private var liveEngine: GslLiveEngineHrtcImpl? = null

  init {
    liveEngine =
        GslLiveEngineHrtcImpl.getInstance(
            GslLiveInitParam(
                GslLiveEngineType.HRTC,
                context,
                rtcAppId,
                sdkServerAdd
            )
        )

    liveEngine?.registerEventHandler(object : IGslLiveEngineEventHandler {

      // The engine id must be non-null because the !! throws otherwise. The listener receives the
      // value returned by putId, while isAnchor is asked with the raw engine id.
      override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        val mId = GslLiveImp.putId(userId!!)
        mListener?.onUserVideoAvailable(
            mId,
            available,
            GslLiveImp.isAnchor(userId)
        )
      }

      override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {

      }

      override fun onStatistics(statistics: GslStatistics?) {

      }

      override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {

      }

      override fun onWaring(errorCode: Int, msg: String?) {

      }

      override fun onClientRoleChanged(code: Int, msg: String?) {
        mListener?.onSwitchRole(code, msg)
      }

      override fun onUserJoined(uid: String?) {
        val mId = GslLiveImp.putId(uid!!)
        mListener?.onUserEnter(
            mId,
            GslLiveImp.isAnchor(uid)
        )
      }

      override fun onUserOffline(uid: String?) {
        val mId = GslLiveImp.putId(uid!!)
        // The exit is always reported with reason 0, whatever made the user go offline.
        mListener?.onUserExit(mId, 0, GslLiveImp.isAnchor(uid))
      }

      override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        val mId = GslLiveImp.putId(userId!!)
        mListener?.onUserAudioAvailable(mId, available)
      }

      override fun onLeave() {
        mListener?.onExitRoom(0)
      }

      // A successful join is reported as onEnterRoom(1). On failure, toInt keeps only the low 32
      // bits of the Long code, so 4294967297 arrives as 1.
      override fun onJoin(isSuccess: Boolean, errCode: Long) {
        if (isSuccess) {
          mListener?.onEnterRoom(1)
        } else {
          mListener?.onError(errCode.toInt(), "进房失败")
        }
      }

      override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {

      }

      override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {

      }

      override fun onError(errorCode: Int, msg: String?) {
        mListener?.onError(errorCode, msg)
      }

      override fun onNetworkQuality(
        local: GslLiveNetQuality?,
        remoteList: List<GslLiveNetQuality>?
      ) {
        // Copies the engine's quality records field by field into GslDef.TRTCQuality objects and
        // keeps the remote order. Both arguments must be non-null or the !! assertions throw; an
        // empty remote list gives the listener an empty list.
        val gslLocal = GslDef.TRTCQuality()
        gslLocal.quality = local!!.quality
        gslLocal.userId = local.userId

        val gslList = arrayListOf<GslDef.TRTCQuality>()
        remoteList!!.forEach { item ->
          val subItem = GslDef.TRTCQuality()
          subItem.quality = item.quality
          subItem.userId = item.userId
          gslList.add(subItem)
        }

        mListener?.onNetworkQuality(gslLocal, gslList)
      }
    })
  }


  override fun enterRoom(
    sdkAppId: String,
    userId: String,
    userToken: String,
    roomId: Int,
    expire: Long,
    sdkServerAdd: String
  ) {
    // The roomId is turned into its decimal string, so 1024 becomes "1024". The join outcome comes
    // back later through onJoin, not from this call.
    val param = GslLiveJoinParam()
    param.roomId = roomId.toString()
    param.token = userToken
    param.userId = userId
    param.appId = sdkAppId
    param.expire = expire
    param.userSig = sdkServerAdd

    liveEngine?.join(param)
  }

  override fun exitRoom() {
    liveEngine?.leave()
  }

  override fun destory() {
    // The engine is destroyed before the reference is dropped. Clearing instance lets the next
    // getInstance(context, ...) build a new client and a new engine.
    liveEngine?.destroy()
    liveEngine = null
    instance = null
  }

  override fun startLocalPreview(frontCamera: Boolean, view: IRtcVideoView) {
    // The view must really be a ViewGroup or the cast throws. Each call makes a new engine view,
    // starts the preview into it, and then replaces every child of the group with it.
    val viewGroup = view as ViewGroup
    val mView = liveEngine?.newLiveviewInstance(viewGroup.context)
    liveEngine?.startPreview(frontCamera, mView)

    viewGroup.removeAllViews()
    viewGroup.addView(mView)
  }

  override fun stopLocalPreview() {
    liveEngine?.stopPreview()
  }

  override fun setLocalViewFillMode(mode: Int) {
    liveEngine?.setLocalViewFillMode(GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
  }

  override fun startLocalAudio() {
    liveEngine?.enableLocalAudio(true)
  }

  override fun stopLocalAudio() {
    liveEngine?.enableLocalAudio(false)
  }

  override fun switchCamera() {

  }

  override fun setVideoEncoderRotation(mode: Int) {

  }

  override fun setLocalViewMirror(mode: Int) {

  }

  override fun setVideoEncoderMirror(isMirror: Boolean) {

  }

  override fun setLocalViewRotation(rotation: Int) {

  }

  override fun muteLocalVideo(mute: Boolean) {
    liveEngine?.muteLocalVideoStream(mute)
  }

  override fun muteLocalAudio(mute: Boolean) {
    liveEngine?.muteLocalAudioStream(mute)
  }

  override fun startRemoteView(userId: String, view: IRtcVideoView) {
    // Uses the same replacement pattern as the local preview, but the caller's user id is first
    // mapped through GslLiveImp.getId before it reaches the engine.
    val mId = GslLiveImp.getId(userId)
    val viewGroup = view as ViewGroup
    val mView = liveEngine?.newLiveviewInstance(viewGroup.context)
    liveEngine?.setupRemoteView(mId, mView)

    viewGroup.removeAllViews()
    viewGroup.addView(mView)
  }

  override fun setRemoteViewFillMode(userId: String, mode: Int) {
    val mId = GslLiveImp.getId(userId)
    liveEngine?.setRemoteViewFillMode(mId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
  }

  override fun setRemoteViewRotation(userId: String, rotation: Int) {

  }

  override fun stopRemoteView(userId: String) {
    val mId = GslLiveImp.getId(userId)
    liveEngine?.stopRemoteView(mId)
  }

  override fun startRemoteSubStreamView(userId: String, view: IRtcVideoView) {

  }

  override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {

  }

  override fun stopRemoteSubStreamView(userId: String) {

  }

  override fun muteRemoteAudio(userId: String, mute: Boolean) {
    val mId = GslLiveImp.getId(userId)
    liveEngine?.muteRemoteAudio(mId, mute)
  }

  override fun muteRemoteVideo(userId: String, mute: Boolean) {
    val mId = GslLiveImp.getId(userId)
    liveEngine?.muteRemoteVideo(mId, mute)
  }

  override fun setGSensorMode(sensorMode: Int) {

  }

  /**
   * Bitrate, frame rate and minimum bitrate are copied directly. The resolution value is converted
   * by transResolution before it is set, and the whole configuration is then applied to the
   * engine.
   */
  override fun setVideoEncoderParam(params: VideoEncoderParam) {
    val rtcParams = GslVideoEncoderConfiguration()
    rtcParams.bitrate = params.videoBitrate
    rtcParams.fps = params.videoFps
    rtcParams.miniBitrate = params.miniBr
    val mResolution = rtcParams.transResolution(params.videoResolution)
    rtcParams.resolution = mResolution

    liveEngine?.setVideoEncoderConfiguration(rtcParams)
  }

  override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {

  }

  override fun setNetworkQosParam(preference: Int) {

  }

  override fun setVideoQosParam() {

  }

  override fun switchRole(role: Int) {
    // Only a role value of 20 selects broadcaster; every other value, such as 21 or 0, selects
    // audience.
    if (role == 20) {
      liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
    } else {
      liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
    }
  }

  override fun getEnginePlatform(): String {
    return "HRTC"
  }

  override fun setAudioRoute(audioRoute: Int) {

  }

  override fun agreeConnectToAnchor() {

  }

  override fun refuseConnectToAnchor() {

  }

  override fun applyConnectToAnchor() {

  }
}
