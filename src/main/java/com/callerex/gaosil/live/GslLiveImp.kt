/*
 * Wraps a pluggable real-time audio/video client and a signalling center behind the GslLive
 * interface for one live room. enterRoom asks the live-resource endpoint for room credentials. It
 * then builds a Tencent or Huawei client from the platform the server names, wires it through
 * initClient and enters the RTC room. Until then, the methods that forward to rtcClient do nothing
 * unless a client was injected. Many control methods also send a signal naming self or post a
 * tracking event with MOD and the current channelId, and the link flows combine role switching,
 * mute flags and preview calls in a fixed order.
 */
package com.callerex.gaosil.live

import android.content.Context
import android.text.TextUtils
import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.live.common.NetConfig
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.live.signal.GslLiveSignalCallback
import com.callerex.gaosil.live.tencent.HrtcClient
import com.callerex.gaosil.live.tencent.TencentClient
import com.callerex.gaosil.network.HttpClient
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signal.IGslSignalCenter
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

class GslLiveImp : GslLive {

    /**
     * User id passed to enterRoom; sent as the sender in mute, link and disLink signals and
     * compared by isSelf. Empty until enterRoom is called.
     */
    private var self = ""

    private var mGslSignalCenter: IGslSignalCenter? = null
    /**
     * Platform values expected in the live.platform field of the room response; any other value
     * leaves rtcClient as it was.
     */
    private val RTC_TENCENT = "rtc_tencent"
    private val RTC_HUAWEI = "rtc_huawei"

    private var context: Context? = null

    /**
     * Null after the context-only constructor until an enterRoom response selects a platform, and
     * again after destroy; every forwarding call uses ?. so it silently does nothing while null.
     */
    private var rtcClient: IRtcClient? = null

    var cUser: User? = null

    /**
     * Lazily created by addUser; getUser and removeUser match entries on userFlag.
     */
    var allUsers: ArrayList<User>? = null

    /**
     * Cached mute state, set by the mute methods before the RTC call and read back by
     * isLocalVideoMute and isLocalAudioMute.
     */
    var isLocalVideomute = false
    var isLocalAudiomute = false

    internal var listener: InterfaceRoomListener? = null

    companion object {

        const val MOD = "native-web"

        /**
         * Set only by the single-argument newInstance; the overload taking an IRtcClient does not
         * touch it.
         */
        var instance: GslLiveImp? = null

        /**
         * Static, so it is shared by every instance; applyLink, cancelApplyLink and
         * refuseInviteLink address signals to it and getAnchor returns it.
         */
        @JvmField
        var anchorId = ""

        @JvmStatic
        fun newInstance(context: Context): GslLive {
            instance = GslLiveImp(context)
            return instance as GslLiveImp
        }

        @JvmStatic
        fun newInstance(context: Context, iRtcClient: IRtcClient?): GslLive {
            return GslLiveImp(context, iRtcClient)
        }

        /**
         * The context argument is ignored; returns whatever the last single-argument newInstance
         * stored, or null if none was stored.
         */
        @JvmStatic
        fun getInstance(context: Context): GslLiveImp? { //获取GslLiveImp 领域  在直播间 要进行相关的操作，都是通过领域去操作  rtc 和 socket
            return instance
        }

        /**
         * 是否是主播
         */
        @JvmStatic
        fun isAnchor(userId: String?): Boolean { //分辨出谁是主播 谁是观众
            // Checks only the prefix, so "113_123" counts as an anchor while "213_124" and null do
            // not.
            return null != userId && userId.startsWith("11")
        }

        /**
         * Maps a transformed id back to the first raw id seen for it; shared by all instances and
         * not cleared in this class.
         */
        private var idMaps = HashMap<String, String>()

        /**
         * 消息使用的id
         * 113_123 / 113_124+114_125 / 114_125
         */
        @JvmStatic
        fun putId(userId: String): String { //生成id
            // Example: "113_123_456" transforms to "123", so idMaps gains "123" -> "113_123_456";
            // a later "113_123_789" also transforms to "123" but the first mapping is kept.
            val tid = transformId(userId) ?: userId
            if (!idMaps.containsKey(tid)) {
                idMaps[tid] = userId
            }
            return tid
        }

        @JvmStatic
        fun getId(userId: String): String {
            // Reverse lookup of putId; ids never registered come back unchanged.
            return if (idMaps.containsKey(userId)) {
                idMaps[userId]!!
            } else {
                userId
            }
        }

        /**
         * id转化为规则
         * 123_456  123_124
         * 113_123_ 213_124   113_123_213_124_124
         */
        @JvmStatic
        fun transformId(userId: String?): String? {
            // For null input both indexes fall back to 0, so the check below fails and null is
            // returned.
            val i = userId?.indexOf("_") ?: 0
            val last = userId?.lastIndexOf("_") ?: 0
            // Needs at least two underscores. Example: "113_123_456" gives i=3 and last=7 and
            // returns "123"; "113_123" has i equal to last and is returned whole.
            if (last > i) {
                // Only ids starting with "11" or "21" are trimmed; "313_123_456" is returned
                // unchanged.
                if (userId?.startsWith("11") == true || userId?.startsWith("21") == true) {
                    return userId?.substring(i + 1, last + 0)
                }
            }
            return userId
        }

        /**
         * 解析出RTC的Id：取第一个与最后一个下划线之间的部分
         */
        fun transformToRTCId(userId: String?): String? {
            val i = userId?.indexOf("_") ?: 0
            val last = userId?.lastIndexOf("_") ?: 0
            // Same trimming as transformId but with no prefix check, so "313_123_456" also yields
            // "123".
            if (last > i) {
                return userId?.substring(i + 1, last + 0)
            }
            return userId
        }
    }

    /**
     * Does not call initClient, so no client is wired until enterRoom receives a response.
     */
    private constructor(context: Context) {
        this.context = context
    }

    private constructor(context: Context, rtcClient: IRtcClient?) {
        this.context = context

        // A null argument leaves rtcClient null; initClient below then only sets the engine type
        // to an empty string.
        if (rtcClient != null) {
            this.rtcClient = rtcClient
        }

        initClient()
    }

    private fun initClient() {

        // Runs each time a client is picked, so state callbacks from whichever client is current
        // reach this instance.
        this.rtcClient?.setListener(InternalLivePlayerStateChangeListener(this)) // IRtcClient的 setListener

        // Resets the audio route to 0 whenever a client is wired, replacing any route set earlier
        // through setAudioRoute.
        this.rtcClient?.setAudioRoute(0)

        GslBuriedPointExpress.engineType = rtcClient?.getEnginePlatform() ?: ""//设置引擎平台
    }

    override fun enterRoom(
        gslSignalCenter: GslSignalCenter,
        appId: String,
        userId: String,
        userToken: String,
        liveId: String
    ) {
        // The signal listener and self are set before verifyParams, so they take effect even when
        // the parameters are rejected.
        mGslSignalCenter = gslSignalCenter
        mGslSignalCenter?.setLiveSignalListener(
            GslLiveSignalCallback(this)
        )

        self = userId

        //param参数的检查
        if (!verifyParams(appId, userId, userToken, liveId)) {
            // verifyParams has already reported -1001 to the listener; no request is sent and no
            // join event is posted.
            return
        }

        //组装请求到服务器url


        val request =
             "?appId=${URLEncoder.encode(appId, "UTF-8")}&liveId=${URLEncoder.encode(liveId, "UTF-8")}&requestId=${System.currentTimeMillis()}&token=${URLEncoder.encode(userToken, "UTF-8")}"

        // Query values are URL-encoded in UTF-8 and requestId is the current time in milliseconds,
        // so each request URL differs.
        val source =
            NetConfig.getInstance().baseHost + NetConfig.getInstance().URL_LIVE_RESOURCE + request

        // Cuts the URL at "&token=", the last parameter, so the user token stays out of the log
        // while appId, liveId and requestId remain.
        GsLiveLog.d("start enter room ${source.substringBefore("&token=")}")

        HttpClient.get(
            source, {
                GsLiveLog.d("onSuccess")
                try {
                    val result = JSONObject(it)
                    // A response with success false reaches the listener as -3001 with the server
                    // message.
                    if (!result.optBoolean("success")) {
                        listener?.onError(
                            -3001,
                            result.optString("message")
                        )
                        return@get
                    }
                    // A missing data, live or liveSolution object makes the following calls throw,
                    // which the catch below turns into a -3001 error.
                    val data = result.optJSONObject("data")

                    val live = data.getJSONObject("live")

                    // Only the first entry of resources is used.
                    val liveSolution =
                        data.optJSONObject("liveSolution").optJSONArray("resources")
                            .optJSONObject(0)


                    val rtcAppId = liveSolution.optString("sdkAppId")
                    val userSig = liveSolution.optString("userSig")
                    val userId = liveSolution.optString("userId")
                    val roomId = liveSolution.optInt("roomId")
                    val expire = liveSolution.optLong("expire")
                    val sdkServer = liveSolution.optString("sdkServerAdd")


                    //根据服务器返回的平台初始化SDK
                    if (RTC_TENCENT == live.optString("platform")) {
                        // Chosen from live.platform; for any other value rtcClient keeps its
                        // previous value, which may be an injected client or null.
                        rtcClient = TencentClient.getInstance(context!!)
                    } else if (RTC_HUAWEI == live.optString("platform")) {
                        rtcClient = HrtcClient.getInstance(context!!, rtcAppId, sdkServer)
                    }
                    // Called after the switch so the chosen client gets this instance's state
                    // listener, audio route 0 and engine type before it joins.
                    initClient()
                    rtcClient?.enterRoom(rtcAppId, userId, userSig, roomId, expire, sdkServer)
                    // channelId becomes the numeric roomId; optInt gives 0 when roomId is absent.
                    channelId = roomId.toString()
                } catch (e: Exception) {
                    // Any parse or setup exception, including context!! after destroy has cleared
                    // context, is reported as -3001, with a fallback text when the exception has
                    // no message.
                    listener?.onError(-3001, e.message ?: "返回参数异常")
                    GsLiveLog.e("数据异常")
                }
            }, {
                GsLiveLog.e("${it.code}${it.message}")
                // Network failures use code -1, distinct from the -3001 used for bad responses.
                listener?.onError(-1, "${it.code} 进入直播失败，网络异常")
            }
        )

        gslBuriedPointCourie.post(MOD, "join", "channelId" to channelId, "role" to "audience", "type" to "TRTC")

    }

    override fun exitRoom() {
        rtcClient?.exitRoom()
        // Unlike exitOnlyRoom, this also leaves the signalling channel.
        mGslSignalCenter?.exit()
        gslBuriedPointCourie.post(MOD, "leave")
    }

    override fun exitOnlyRoom() {
        rtcClient?.exitRoom()
        gslBuriedPointCourie.post(MOD, "leaveOnlyRoom")
    }

    /**
     * Releases the client first, then drops the listener, signal center and context; afterwards
     * the forwarding methods do nothing until a client is set again.
     */
    override fun destroy() {
        rtcClient?.destory()
        rtcClient = null
        GsLiveLog.e("onUserEnter_的listener被销毁了")
        setListener(null)
        mGslSignalCenter = null
        context = null
    }

    override fun setListener(interfaceRoomListener: InterfaceRoomListener?) {
        listener = interfaceRoomListener
    }

    override fun startLocalPreview(frontCamera: Boolean, video: IRtcVideoView) {
        rtcClient?.startLocalPreview(frontCamera, video)
        gslBuriedPointCourie.post(MOD, "startPreview")
        gslBuriedPointCourie.post(MOD, "enableLocalVideo", "channelId" to channelId, "enable" to true)
    }

    override fun startLocalAudio() {
        rtcClient?.startLocalAudio()
        gslBuriedPointCourie.post(MOD, "enableLocalAudio", "channelId" to channelId, "enable" to true)
    }

    override fun startRemoteView(userId: String, video: IRtcVideoView) {
        rtcClient?.startRemoteView(userId, video)
        gslBuriedPointCourie.post(MOD, "setupRemoteVideoView", "channelId" to channelId, "remoteUserId" to userId)
    }

    /**
     * 订阅远端辅流
     *
     * @param userId
     */
    override fun startRemoteSubStreamView(userId: String, video: IRtcVideoView) {
        rtcClient?.startRemoteSubStreamView(userId, video)
        gslBuriedPointCourie.post(MOD, "setupRemoteSubStreamView", "channelId" to channelId, "remoteUserId" to userId)
    }

    override fun setLocalViewFillMode(mode: Int) {
        rtcClient?.setLocalViewFillMode(mode)
    }

    override fun setLocalViewMirror(mode: Int) {
        rtcClient?.setLocalViewMirror(mode)
    }

    override fun setVideoEncoderMirror(isMirror: Boolean) {
        rtcClient?.setVideoEncoderMirror(isMirror)
    }

    override fun setVideoEncoderRotation(mode: Int) {
        rtcClient?.setVideoEncoderRotation(mode)
    }
    override fun setRemoteViewFillMode(userId: String, mode: Int) {
        rtcClient?.setRemoteViewFillMode(userId, mode)
    }
    override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {
        rtcClient?.setRemoteSubStreamViewFillMode(userId, mode)
    }
    override fun setLocalViewRotation(rotation: Int) {
        rtcClient?.setLocalViewRotation(rotation)
    }


    override fun stopLocalAudio() {
        rtcClient?.stopLocalAudio()
        gslBuriedPointCourie.post(MOD, "enableLocalAudio", "channelId" to channelId, "enable" to false)
    }

    override fun stopLocalPreview() {
        rtcClient?.stopLocalPreview()
        gslBuriedPointCourie.post(MOD, "stopPreview")
        gslBuriedPointCourie.post(MOD, "enableLocalVideo", "channelId" to channelId, "enable" to false)
    }

    override fun stopRemoteView(userId: String) {
        rtcClient?.stopRemoteView(userId)
        gslBuriedPointCourie.post(MOD, "stopRemoteView", "channelId" to channelId, "remoteUserId" to userId)
    }

    /**
     * 取消订阅远端辅流
     *
     * @param userId
     */
    override fun stopRemoteSubStreamView(userId: String) {
        rtcClient?.stopRemoteSubStreamView(userId)
        gslBuriedPointCourie.post(MOD, "stopRemoteSubStreamView", "channelId" to channelId, "remoteUserId" to userId)
    }

    override fun setVideoEncoderParam(params: VideoEncoderParam) {
        rtcClient?.setVideoEncoderParam(params)
        gslBuriedPointCourie.post(MOD, "setVideoEncoderConfiguration", "channelId" to channelId, "params" to json(params))
    }

    override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {
        rtcClient?.setAudioEncoderConfiguration(params)
        gslBuriedPointCourie.post(MOD, "setAudioEncoderConfiguration", "channelId" to channelId, "params" to json(params))
    }

    override fun setNetworkQosParam(preference: Int) {
        rtcClient?.setNetworkQosParam(preference)
    }

    override fun switchCamera() {
        rtcClient?.switchCamera()
    }

    override fun setRemoteViewRotation(userId: String, rotation: Int) {
        rtcClient?.setRemoteViewRotation(userId, rotation)
    }

    override fun setAudioRoute(route: Int) {
        rtcClient?.setAudioRoute(route)
    }

    override fun muteLocalAudio(mute: Boolean) {
        // Updates the cached flag and the RTC client, then signals 1 for mute or 0 for unmute on
        // behalf of self.
        isLocalAudiomute = mute
        rtcClient?.muteLocalAudio(mute)

        mGslSignalCenter?.muteLocalAudio(self, if (mute) 1 else 0)
        gslBuriedPointCourie.post(MOD, "muteLocalAudioStream", "channelId" to channelId, "mute" to mute)
    }

    override fun muteLocalVideo(mute: Boolean, isSignalSend: Boolean) {
        isLocalVideomute = mute
        rtcClient?.muteLocalVideo(mute)

        // Passing isSignalSend false changes local video without telling others; the one-argument
        // overload always signals.
        if (isSignalSend) {
            mGslSignalCenter?.muteLocalVideo(self, if (mute) 1 else 0)
        }

        gslBuriedPointCourie.post(MOD, "muteLocalVideoStream", "channelId" to channelId, "mute" to mute)
    }

    /**
     * Unlike the two-argument overload, this posts no tracking event.
     */
    override fun muteLocalVideo(mute: Boolean) {
        isLocalVideomute = mute
        rtcClient?.muteLocalVideo(mute)

        mGslSignalCenter?.muteLocalVideo(self, if (mute) 1 else 0)
    }

    override fun muteRemoteAudio(userId: String, mute: Boolean) {
        rtcClient?.muteRemoteAudio(userId, mute)
        gslBuriedPointCourie.post(MOD, "muteRemoteAudio", "channelId" to channelId, "remoteUserId" to userId, "mute" to mute)
    }

    override fun muteRemoteVideoStream(userId: String, mute: Boolean) {
        rtcClient?.muteRemoteVideo(userId, mute)
        gslBuriedPointCourie.post(MOD, "muteRemoteVideo", "channelId" to channelId, "remoteUserId" to userId, "mute" to mute)
    }

    override fun getSelf(): String {
        return self
    }

    override fun getCurrentUser(): User? {
        return cUser
    }

    override fun isSelf(userId: String?): Boolean{
        // Null or empty ids are never self, even while self is still empty.
        return if (!TextUtils.isEmpty(userId)) userId?.equals(self) == true else false
    }

    override fun getAnchor(): String {
        return anchorId
    }

    override fun getUsers(): ArrayList<User>? {
        return allUsers
    }

    override fun isLocalVideoMute(): Boolean {
        return isLocalVideomute
    }

    override fun isLocalAudioMute(): Boolean {
        return isLocalAudiomute
    }

    override fun disLink() {
        // Mutes before stopping capture, then switches role to 21, storing the same value in
        // roleModel, before telling the signal center.
        muteLocalVideo(true)
        muteLocalAudio(true)
        stopLocalPreview()
        stopLocalAudio()
        roleModel = 21
        rtcClient?.switchRole(21)
        mGslSignalCenter?.disLink(self)
        gslBuriedPointCourie.post(MOD, "unpublish", "channelId" to channelId)
    }

    /**
     * 准备上麦
     *
     */
    override fun connectAnchor(video: IRtcVideoView) {
        // Switches role to 20 first, then unmutes, starts audio and a front-camera preview, and
        // finally asks the signal center for the user list.
        roleModel = 20
        rtcClient?.switchRole(20)
        muteLocalAudio(false)
        muteLocalVideo(false)
        startLocalAudio()
        startLocalPreview(true, video)
        requestUsers()
        gslBuriedPointCourie.post(MOD, "publish", "channelId" to channelId)
    }

    override fun applyLink() {
        mGslSignalCenter?.ApplyLink(anchorId, self)
    }

    override fun cancelApplyLink() {
        mGslSignalCenter?.cancelApplyLink(anchorId, self)
    }

    @Throws(JSONException::class)
    override fun refuseInviteLink(isRefuse: Boolean, video: IRtcVideoView?) {

        // Refusing only sends a signal. Accepting unmutes and starts local media, skipping the
        // preview when video is null, and requests the user list before agreeing; it does not call
        // switchRole.
        if (isRefuse) {
            mGslSignalCenter?.refuseInviteLink(anchorId, self)
        } else {
            muteLocalAudio(false)
            muteLocalVideo(false)
            video?.let { startLocalPreview(true, it) }
            startLocalAudio()
            requestUsers()

            //通知主播同意连麦
            mGslSignalCenter?.agreeInviteLink(anchorId, self)


        }
    }

    fun requestUsers() {
        mGslSignalCenter?.getUserList()
    }

    private fun verifyParams(appId: String, userId: String, userToken: String, liveId: String): Boolean {
        // Fields are checked in order and only the first empty one is reported, always with -1001.
        if (appId.isEmpty()) {
            listener?.onError(-1001, "appId 不能为空")
            return false
        }
        if (userId.isEmpty()) {
            listener?.onError(-1001, "userId 不能为空")
            return false
        }
        if (userToken.isEmpty()) {
            listener?.onError(-1001, "userToken 不能为空")
            return false
        }
        if (liveId.isEmpty()) {
            listener?.onError(-1001, "liveId 不能为空")
            return false
        }
        return true
    }

    private fun addUser(user: User) {
        if (allUsers == null) {
            allUsers = ArrayList()
        }

        // Duplicates are skipped by User equality, not by userFlag.
        if (allUsers?.contains(user) == false) {
            allUsers?.add(user)
        }
    }

    fun getUser(userId :String): User? {
        if (allUsers != null && allUsers?.size!! > 0) {
            for (user in allUsers!!) {
                // Returns the first user whose userFlag matches; null when the list is null, empty
                // or has no match.
                if (user != null && user.userFlag == userId) {
                    return user
                }
            }
        }
        return null
    }

    private fun removeUser(userId:String) {
        if (allUsers != null && allUsers?.size!! > 0) {
            // Removes every user with that userFlag, not just the first.
            allUsers?.removeAll { it.userFlag == userId }
        }
    }

}
