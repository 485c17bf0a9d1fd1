/*
 * Joins a live classroom through the Gsl room, live, IM and signal managers and turns their
 * callbacks into calls on one IFakeLiveEventHandler. login starts the room manager, and only its
 * onInitialized callback goes on to register signal message handlers, start signalling, start the
 * live engine and start IM, in that order. The handler field is the shared state that every
 * callback reads, and while it is null events are dropped. A 30 s watchdog job is restarted by
 * each teacher progress signal and fetches state over the network while the signal link is not
 * connected. release cancels the watchdog and tears every manager down.
 */
package com.renvitix.aicompanion.video

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.entity.AnswerInfoTopicBean
import com.renvitix.axxkibana.init.ReportLog
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.room.IGslRoomEventHandler
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveVideoResolution
import com.callerex.gsl.service.live.interfaces.GslLiveDefaultEventHandler
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler
import com.brararel.base.STBaseConstants
import com.brararel.util.mainHandler
import com.brararel.util.showToastBySys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FakeLiveManager(val context: Context) {

    private val TAG = FakeLiveManager::class.java.simpleName

    // 直播间管理
    internal var mFakeLiveEventHandler: IFakeLiveEventHandler? = null

    /**
     * Replaces any earlier handler. Call this before login, because callbacks that fire while the
     * field is null are dropped by the ?. calls.
     */
    fun setFakeLiveEventHandler(eventHandler: IFakeLiveEventHandler) {
        mFakeLiveEventHandler = eventHandler
    }

    /**
     * Kept from login so initLive can choose the join parameters and onJoinAction can report the
     * room id.
     */
    private var mLoginParam: GslRoomLoginParam? = null

    /**
     * The room event handler is registered after init and before login. Its onInitialized callback
     * is the only place that starts signalling, the live engine and IM.
     */
    fun login(loginParam: GslRoomLoginParam){
        mLoginParam = loginParam
        // 初始化直播间管理
        GslRoomManager.getInstance().init()
        GslRoomManager.getInstance().registerRoomEventHandler(object : IGslRoomEventHandler{
            override fun onLogin() {
                ReportLog.timeLine(TAG, "直播间登录成功")
            }

            override fun onLogout() {
                ReportLog.timeLine(TAG, "直播间退出成功")
            }

            override fun onInitialized() {
                // 初始化成功后初始化信令
                registerSignal()
                initSignal()
                // 初始化rtc
                initLive()
                // 初始化IM
                initIm()
            }

            override fun onError(error: GslException?) {
                ReportLog.timeLine(TAG, "直播间登录失败",error?.message.toString())
                // An error without a message is reported as an empty string.
                mFakeLiveEventHandler?.onError(error?.message ?: "")
            }

            override fun onRoomSceneChanged(old: String?, new: String?) {
                // A null new scene is forwarded as an empty string.
                mFakeLiveEventHandler?.onRoomSceneChanged(new?: "")
            }

            override fun onRoomStateChanged(state: GslRoomState?) {
                // Only the end state is forwarded, and all other room states are ignored.
                if (state == GslRoomState.ROOM_STATE_END){
                    mFakeLiveEventHandler?.onRoomEnd()
                }
            }

        })
        GslRoomManager.getInstance().login(loginParam)
        ReportLog.timeLine(TAG, "进入直播间", "进房参数：${json(loginParam)}")
    }

    /**
     * The live event handler is registered before init(context). The engine's own handler and the
     * join both happen inside onInitialized, once getLiveEngine is asked for the engine.
     */
    private fun initLive(){
        GslLiveManager.getInstance().registerLiveEventHandler(object : IGslLiveEventHandler{
            override fun onInitialized() {
                // Volume reports produced by this evaluation arrive through onUserVoiceVolume
                // below.
                GslLiveManager.getInstance().getLiveEngine()?.enableAudioVolumeEvaluation(1000)
                GslLiveManager.getInstance().getLiveEngine()?.registerEventHandler(object :
                    GslLiveDefaultEventHandler() {
                    override fun onError(errorCode: Int, msg: String?) {
                        ReportLog.timeLine(TAG, "直播引擎出错了", "errorCode：$errorCode|msg：${msg}")
                    }

                    // A failed join is ignored here, and only success leads to onJoinAction.
                    override fun onJoin(isSuccess: Boolean, errCode: Long) {
                        if (isSuccess){
                            onJoinAction()
                        }
                    }

                    override fun onUserVideoAvailable(userID: String?, available: Boolean) {
                        mFakeLiveEventHandler?.onUserVideoAvailable(userID, available)
                    }

                    override fun onUserAudioAvailable(userID: String?, available: Boolean) {
                        mFakeLiveEventHandler?.onUserAudioAvailable(userID, available)
                    }

                    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
                        // A null volume list is forwarded as an empty list.
                        mFakeLiveEventHandler?.onUserVoiceVolume(userVolumes ?: emptyList())
                    }
                })

                // 加入音视频流
                if (mLoginParam?.subGroupId?.length == 0){
                    // Only an empty subGroupId selects getJoinParam. A null subGroupId or a null
                    // mLoginParam yields null, which is not 0, so it falls through to
                    // getJoinSubParam. Any non-empty id such as "3" does the same.
                    GslLiveManager.getInstance().getLiveEngine()?.join(GslLiveManager.getInstance().getJoinParam())
                }else{
                    GslLiveManager.getInstance().getLiveEngine()?.join(GslLiveManager.getInstance().getJoinSubParam())
                }
            }

            override fun onError(error: GslException) {
                ReportLog.timeLine(TAG, "直播管理器出错了", error?.message.toString())
                mFakeLiveEventHandler?.onError(error?.message ?: "")
            }

            // Stream state changes are received but not acted on.
            override fun onStreamStateChanged(
                streamState: GslStreamState,
                reasonType: GslStreamStateChangeReasonType
            ) {
            }
        })
        GslLiveManager.getInstance().init(context)
    }

    /**
     * The IM handlers are registered before initialize. Only errors are logged, and mute events
     * and notice messages are ignored.
     */
    private fun initIm(){
        IGslImManager.registerEventHandler(object : IGslImEventHandler{
            override fun onInitialized() {

            }

            override fun onMute(mute: Boolean, state: IGslImMuteState) {

            }

            override fun onError(e: GslException) {
                ReportLog.timeLine(TAG,"收到im错误回调:${e}")
            }

            override fun onUserMute(userId: String, mute: Boolean) {

            }

        })

        IGslImManager.registerMessageHandler(object : IGslImMessageHandler{
            override fun onImTextMessage(msg: GslImTextMessage) {
                // 拦截错误消息
                if (checkNeedIntercept(msg)){
                    ReportLog.timeLine(TAG,"im消息被拦截",msg.toString())
                    return
                }
                ReportLog.timeLine(TAG,"收到im消息",msg.toString())
                // Conversion and the handler call run inside runCatching, so a bad message or a
                // throwing handler is logged instead of escaping the IM callback.
                kotlin.runCatching {
                    mFakeLiveEventHandler?.onImMessageEvent(msg.convertMessage())
                }.onFailure {
                    ReportLog.timeLine(TAG,"im消息处理异常",it.toString())
                }
            }

            override fun onImNoticeMessage(msg: GslImNoticeMessage) {

            }

            override fun onImNoticeMessageRevoke(msg: GslImNoticeMessageRevoke) {

            }

        })

        IGslImManager.initialize()
    }

    /**
     * Decides by which target ids the message carries. With neither id, the message is kept. With
     * only a group id, it is dropped when this client's group id is set and differs, e.g. target
     * group "7" against own "8". With both ids, it is dropped when this client's subgroup id is
     * set and differs. A subgroup id without a group id, or an empty own id, keeps the message.
     * Each drop posts a buried point carrying all four ids.
     */
    private fun checkNeedIntercept(msg: GslImTextMessage):Boolean{
        val receiveGroupId = msg.targetGroupId
        val receiveSubGroupId = msg.targetSubGroupId
        val selfSubGroupId = GslGlobalConfigurator.getInstance().globalInfo.subGroupId
        val selfGroupId = GslGlobalConfigurator.getInstance().globalInfo.groupId
        if (TextUtils.isEmpty(receiveGroupId) && TextUtils.isEmpty(receiveSubGroupId)){
            return false
        }else if (TextUtils.isEmpty(receiveGroupId).not() && TextUtils.isEmpty(receiveSubGroupId)){
            if (TextUtils.isEmpty(selfGroupId).not()){
                // 辅导消息
                if (receiveGroupId != selfGroupId){
                    GslBuriedPointExpress.post("ui","interceptCoachMsg",
                        "msg" to "拦截辅导消息:${msg.text}",
                        "groupId" to receiveGroupId,
                        "subGroupId" to receiveSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId)
                    return true
                }
            }
        }else if (TextUtils.isEmpty(receiveGroupId).not() && TextUtils.isEmpty(receiveSubGroupId).not()){
            if (TextUtils.isEmpty(selfSubGroupId).not()){
                // 学生消息
                if (receiveSubGroupId != selfSubGroupId){
                    GslBuriedPointExpress.post("ui","interceptStudentMsg",
                        "msg" to "拦截学生消息:${msg.text}",
                        "groupId" to receiveGroupId,
                        "subGroupId" to receiveSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs after a successful join. It lowers outgoing video to 160x120 at 15 fps with bitrate 100
     * and a minimum of 60. It then reports the room id, or 0 when the login param or the id is
     * null, plus any skip-interactive content the live manager already holds.
     */
    internal fun onJoinAction(){
        // 设置码率
        val encoderConfiguration = GslVideoEncoderConfiguration()
        encoderConfiguration.bitrate = 100
        encoderConfiguration.fps = 15
        encoderConfiguration.resolution = GslLiveVideoResolution.VIDEO_RESOLUTION_160_120
        encoderConfiguration.miniBitrate = 60
        GslLiveManager.getInstance().getLiveEngine()?.setVideoEncoderConfiguration(encoderConfiguration)

        mFakeLiveEventHandler?.onLoginRoom(mLoginParam?.roomId?: 0)
        GslLiveManager.getInstance().getSkipInteractive()?.let {
            mFakeLiveEventHandler?.onInteractiveSkip(it)
        }
    }

    /**
     * Starts in three stages. The manager is initialized with client kicking enabled, its
     * onInitialized registers and initializes the transceiver, and the transceiver's onInitialized
     * calls connect. A server kick-off reaches the handler as onKickOff.
     */
    private fun initSignal(){
        // 信令
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler{
            override fun onSendMessageFailure(error: GslException) {
                ReportLog.timeLine(TAG,"发送信令失败","${error.message}")
            }

            override fun onKickOff() {
                mFakeLiveEventHandler?.onKickOff()
            }

            override fun onInitialized() {
                IGslSignalManager.transceiver?.registerEventHandler(object : IGslSignalTransceiverEventHandler{
                    override fun onConnectStateChanged(state: GslSignalTransceiverState) {
                        // Connection changes are only logged here, and the watchdog reads the
                        // transceiver state directly instead.
                        ReportLog.timeLine(TAG,"信令状态改变",when(state){
                            GslSignalTransceiverState.UN_CONNECT->"未连接"
                            GslSignalTransceiverState.CONNECTING->"连接中"
                            GslSignalTransceiverState.CONNECTED->"已连接"
                            GslSignalTransceiverState.CONNECT_LOST->"连接断开"
                            GslSignalTransceiverState.DISCONNECTING->"断开中"
                            GslSignalTransceiverState.DISCONNECTED->"已断开"
                        })
                    }

                    override fun onError(error: GslException) {
                        ReportLog.timeLine(TAG,"信令异常","${error.message}")
                    }

                    override fun onInitialized() {
                        // Connecting waits for the transceiver's own initialization callback.
                        IGslSignalManager.transceiver?.connect()
                    }

                })
                IGslSignalManager.transceiver?.initialize()
            }

            override fun onError(error: GslException) {
                ReportLog.timeLine(TAG,"信令异常","${error.message}")
            }
        })
        IGslSignalManager.initialize(
            null,
            GsSignalConfigParam
                .Builder()
                .enableClientKicked(true)
                .build()
        )
    }

    /**
     * The pending watchdog. Only one is referenced at a time, because timeoutCheck cancels the
     * previous job before launching a new one.
     */
    private var mTimeoutJob: Job? = null

    /**
     * Fallback used when the signal link is not connected. It fetches skip-interactive content and
     * teacher playback progress through two independent requests, and each failure shows a network
     * toast. Progress is parsed like the TEA_VIDEO_STATUS_SYNC body: a missing status reads as 0
     * and a missing position as null.
     */
    private fun safetyRetry(){
        ReportLog.timeLine(TAG, "学生信令断联超过30s触发兜底逻辑")
        GslLiveManager.getInstance().getInteractiveInfo(object : GslLiveManager.ISkipInteractiveCallback{
            override fun onSuccess(content: String) {
                ReportLog.timeLine(TAG, "接口获取跳过互动成功")
                mFakeLiveEventHandler?.onInteractiveSkip(content)
            }
            override fun onError(error: String) {
                ReportLog.timeLine(TAG, "接口获取跳过互动失败:${error}")
                showToastBySys("网络不太稳定，尝试切换Wi-Fi/流量")
            }
        })
        GslRoomManager.getInstance().getVideoSceneInfo(object: GslRoomManager.IGetVideoSceneCallback{
            override fun onError(error: String) {
                ReportLog.timeLine(TAG, "接口获取老师轮询进度失败:${error}")
                showToastBySys("网络不太稳定，尝试切换Wi-Fi/流量")
            }

            override fun onSuccess(content: String) {
                ReportLog.timeLine(TAG, "接口获取老师轮询进度成功")
                val jsonObject = JSON.parseObject(content)
                val position = jsonObject.getDouble("position")
                val status = jsonObject.getIntValue("status")
                mFakeLiveEventHandler?.onSyncTeaPlayerProcess(position, status)
            }

        })
    }

    /**
     * Each TEA_VIDEO_STATUS_SYNC signal calls this, cancelling the previous wait and starting a
     * new 30 s one. If the wait expires with the transceiver not CONNECTED, or absent, the
     * fallback runs and the wait restarts, so it repeats every 30 s until a connection is seen.
     * Otherwise onSignalLostTimeout is delivered once.
     */
    private fun timeoutCheck(){
        mTimeoutJob?.cancel()
        mTimeoutJob = GlobalScope.launch(Dispatchers.IO){
            delay(30000)
            if (IGslSignalManager.transceiver?.state != GslSignalTransceiverState.CONNECTED){
                // 走接第三方接口逻辑兜底
                safetyRetry()
                timeoutCheck()
            }else{
                // The coroutine runs on an IO thread, which has no looper, so in practice this
                // branch posts the call to the main thread.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    mainHandler.post(
                        SignalLostTimeoutRunnable(
                        this@FakeLiveManager
                        ))
                } else {
                    mFakeLiveEventHandler?.onSignalLostTimeout()
                }
            }
        }
    }

    /**
     * Each signal type gets its own handler. Bodies are parsed as JSON from the body's string
     * form, and any parse or handler exception is logged rather than thrown.
     */
    private fun registerSignal(){

        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.TEA_VIDEO_STATUS_SYNC.code, object : GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val jsonObject = JSON.parseObject("${message.body}")
                    val position = jsonObject.getDouble("position")
                    val status = jsonObject.getIntValue("status")
                    mFakeLiveEventHandler?.onSyncTeaPlayerProcess(position, status)

                    // The watchdog restarts only after a progress signal is handled without error,
                    // so a body that fails to parse does not reset it.
                    timeoutCheck()
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析同步播放进度信令失败","${it.message}")
                }
            }
        })
        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.INTERACTIVE_SKIP.code, object: GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val bodyJsonString = "${message.body}"
                    val jsonObj = JSON.parseObject(bodyJsonString)
                    // content is null when the field is absent and is passed on as it is.
                    val content = jsonObj.getString("content")
                    mFakeLiveEventHandler?.onInteractiveSkip(content)
                    ReportLog.timeLine(TAG,"收到老师互动跳过信令","${bodyJsonString}")
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析互动跳过信令失败","${it.message}")
                }
            }
        })
        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.SWITCH_TO_CLASS_STATUS.code, object: GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val bodyJsonString = "${message.body}"
                    val jsonObj = JSON.parseObject(bodyJsonString)
                    val segmentStatus = jsonObj.getIntValue("segmentStatus")
                    // 31 表示切换到课后
                    if (segmentStatus == 31){
                        mFakeLiveEventHandler?.onSwitchClassAfter()
                    }
                    ReportLog.timeLine(TAG,"收到老师切换到课后信令","${bodyJsonString}")
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析切换到课后信令失败","${it.message}")
                }
            }
        })
        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.STU_ALL_ANSWER_FINISH.code, object: GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val bodyJsonString = "${message.body}"
                    val jsonObj = JSON.parseObject(bodyJsonString)
                    val position = jsonObj.getDouble("position")
                    mFakeLiveEventHandler?.onAllStuAnswerFinish(position)
                    ReportLog.timeLine(TAG,"收到学生全部答完了信令","${bodyJsonString}")
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析学生互动题全部提交信令失败","${it.message}")
                }
            }
        })
        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.TEA_TIPS_WARN_MSG.code, object: GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val bodyJsonString = "${message.body}"
                    val jsonObj = JSON.parseObject(bodyJsonString)
                    val content = jsonObj.getString("tips")
                    mFakeLiveEventHandler?.onWarnTips(content)
                    ReportLog.timeLine(TAG,"收到老师提醒信令","${bodyJsonString}")
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析老师提醒信令失败","${it.message}")
                }
            }
        })
        IGslSignalManager.registerMessageHandler(FakeLiveSignalMessageType.STU_ANSWER_INFO.code, object: GslSignalCommonMessageHandler(){
            override fun onMessage(message: GslSignalMessage<*>) {
                kotlin.runCatching {
                    val bodyJsonString = "${message.body}"
                    val jsonObj = JSON.parseObject(bodyJsonString)
                    val userId = jsonObj.getString("userId")
                    // A missing answerStatus or coin reads as 0.
                    val answerStatus = jsonObj.getIntValue("answerStatus")
                    val coin = jsonObj.getIntValue("coin")
                    mFakeLiveEventHandler?.onStuAnswerInfoEvent(userId, answerStatus, coin)
                    ReportLog.timeLine(TAG,"收到小组成员答题情况","${bodyJsonString}")
                }.onFailure {
                    ReportLog.timeLine(TAG,"解析小组成员答题情况信令失败","${it.message}")
                }
            }
        })
    }

    /**
     * Reports this student's finished interaction to the teacher, with the position sent as its
     * decimal string: 12.5 becomes "12.5".
     */
    fun sendSignalMsg(position: Double){
        ReportLog.timeLine(TAG, "学生互动作答完成通知老师", "position：$position")
        GslRoomManager.getInstance().interactiveAck("$position")
    }

    /**
     * Broadcasts this user's answer status and coins to the whole room, using the same
     * STU_ANSWER_INFO type that registerSignal handles.
     */
    fun sendAnswerMsg(answerStatus: Int, coin: Int) {
        ReportLog.timeLine(TAG, "发送自己答题情况信令消息", "answerStatus：$answerStatus|coin：$coin")
        val bean = AnswerInfoTopicBean()
        bean.userId = STBaseConstants.businessUserId
        bean.answerStatus = answerStatus
        bean.goldCoin = coin
        val signalMsg = GslSignalMessage<Any>(FakeLiveSignalMessageType.STU_ANSWER_INFO.code)
        signalMsg.body = bean
        signalMsg.scope = GslSignalMessageScope.ROOM
        IGslSignalManager.sendMessage(signalMsg)
    }

    /**
     * The watchdog is cancelled first so no fallback request starts during teardown. The room then
     * logs out before it is destroyed, followed by the live, IM and signal managers.
     */
    fun release(){
        mTimeoutJob?.cancel()
        mTimeoutJob = null

        GslRoomManager.getInstance().logout()
        GslRoomManager.getInstance().destroy()

        GslLiveManager.getInstance().destroy()

        IGslImManager.recycle()

        IGslSignalManager.recycle()
        IGslSignalManager.transceiver?.recycle()
    }
}
