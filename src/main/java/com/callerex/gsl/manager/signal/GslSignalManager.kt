/*
 * Runs the room signalling channel. initialize reads the global session info and fetches signal
 * resources. From them it builds the connection parameters and the send and subscribe topic lists,
 * then creates the transceiver and subscribes "p2p" plus every subscribe topic to one shared
 * message handler. Incoming "type|json" strings are parsed, checked against bounded code histories
 * in distinct, and passed to per-type handlers and global callbacks, with optional sub-group
 * filtering. While the connection is lost, messages can be buffered. On reconnect, server-side
 * offline messages are merged with that buffer and handed to offlineMessageHandle. Outgoing
 * messages get sender and target fields and are published to topics chosen by message type.
 */
package com.callerex.gsl.manager.signal

import android.text.TextUtils
import com.callerex.gsl.api.API
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.gson
import com.callerex.gsl.manager.live.GslLiveAPI
import com.callerex.gsl.manager.room.GslRoomSignalMessageType
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.bean.OfflinSignalMessageList
import com.callerex.gsl.service.signal.GslSignalTransceiverParam
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler
import com.callerex.gsl.service.signal.IGslSignalTransceiverMessageHandler
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.concurrent.thread
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.Random

/**
 * Singleton module registered under the name "信令管理器", with events going to IGslSignalEventHandler.
 * It keeps all connection, topic, handler and history state in its own fields, so every caller
 * shares one signalling channel.
 */
@Deprecated("内部实现", ReplaceWith("IGslSignalManager"))
object GslSignalManager : AGslModule<IGslSignalEventHandler>("信令管理器", IGslSignalEventHandler::class),
    IGslSignalManager {

    /** 模块缩写 */
    private const val MOD = "signalMgr"

    /** 主题类别：上报 / 订阅 */
    private const val CAT_LOG_PUBLISH = "send"
    /**
     * Topics from the resource response whose catlog equals this value become subscribeTopics, and
     * those equal to CAT_LOG_PUBLISH fill publishTopics.
     */
    private const val CAT_LOG_SUBSCRIBE = "subscribe"

    /** 消息缓存上限 */
    private const val messageHistorySaveMax = 100

    /** 底层处理信令实现实例 */
    private var transceiverSrc: IGslSignalTransceiver? by NullableRes {
        it.recycle()
    }

    /**
     * Throws GslException until createSignalTransceiver has assigned transceiverSrc, so any code
     * touching it must run after a successful initialize.
     */
    override val transceiver: IGslSignalTransceiver
        get() = transceiverSrc ?: throw GslException("${name}未初始化")

    /** 是否启用分组消息过滤 */
    override var enableSubGroupMessageFilter: Boolean by NonNullRes {
        // When true, a message whose comma-separated targetSubGroupId does not contain the local
        // subGroupId is not delivered. A null or empty target is always delivered.
        false
    }

    /** 底层处理信令实现参数 */
    private var signalTransceiverParam: GslSignalTransceiverParam? by NullableRes()

    /*
     * 上报消息主题
     *
     * Integer - 支持的消息类型
     * String - 上报主题名称
     */
    internal var publishTopics: MutableMap<Int, MutableList<String>>? by NullableRes()

    /*
     * 订阅消息主题
     */
    private var subscribeTopics: List<String>? by NullableRes()

    /** 会话信息 */
    private var sessionInfo: GslGlobalInfo? by NullableRes()

    /*
     * 消息处理器字典
     * key: 消息类型（GslSignalMessage.type)
     * value: 消息处理器（IGslSignalMessageHandler<GslSignalMessage<*>>）
     */
    internal val messageHandlers: MutableMap<Int, MutableList<IGslSignalMessageHandler<GslSignalMessage<*>>>> by NonNullRes {
        // Keys are message types. Each type holds a list, so several handlers can share a type,
        // and they are called in the order they were added.
        LinkedHashMap<Int, MutableList<IGslSignalMessageHandler<GslSignalMessage<*>>>>()
    }

    /*
     * 已收到的消息，用于去重
     */
    private val messageHistory: Queue<GslSignalMessage<*>> by NonNullRes {
        // Codes of accepted non-IM messages, oldest first. distinct trims it to
        // messageHistorySaveMax (100) entries.
        LinkedList<GslSignalMessage<*>>()
    }

    //IM消息
    private val imMessageHistory: Queue<GslSignalMessage<*>> by NonNullRes {
        // Separate history for type 2020201, so traffic of that type and of all other types cannot
        // push each other's codes out of the 100-entry window.
        LinkedList<GslSignalMessage<*>>()
    }

    /*
    *离线消息缓存
    * */
    private val offlineMessageWrap: OfflineMessageWrap by lazy { OfflineMessageWrap() }

    /**统一处理收到的信令消息*/
    private val signalTransceiverMessageHandler: IGslSignalTransceiverMessageHandler by NonNullRes {
        // One instance is subscribed to "p2p" and to every subscribe topic. The payload format is
        // "<type>|<json body>": for example "12|{...}" yields type 12 and body "{...}".
        object : IGslSignalTransceiverMessageHandler {

            override fun onMessage(topic: String, message: String) {
                GslSDKLog.d("收到信令消息：$message")

                // 消息类型分隔
                val messageTypeIndex = message.indexOf("|")
                // A payload without "|" is dropped with no error event.
                if (messageTypeIndex == -1) {
                    return
                }
                // 获取消息类型
                val type = message.substring(0, messageTypeIndex).toInt()
                val bodyString = message.substring(messageTypeIndex + 1)

                try {
                    val signalMessage = gson.fromJson(bodyString, GslSignalMessage::class.java)
                    // The type taken from the prefix replaces any type the JSON body carried.
                    signalMessage.type = type
                    GslSDKLog.d { "onMessage:" + signalMessage }
                    // 埋点
                    if (signalMessage.type != 2020201
                        && signalMessage.type != GslRoomSignalMessageType.LONG_ANSWER
                        && signalMessage.type != GslRoomSignalMessageType.LOGIN_CHECK
                    ) {
                        // Types 2020201, LONG_ANSWER and LOGIN_CHECK skip both this tracking post
                        // and offline buffering, so they are always handled live, even while
                        // temporaryMessage is set.
                        GslBuriedPointExpress.post(
                            MOD, "onMessage",
                            "type" to signalMessage.type,
                            "signalCode" to signalMessage.code,
                            "signalData" to signalMessage.body,
                            "isOffline" to false
                        )
                        // Shares the lock with the reconnect drain, which clears temporaryMessage
                        // inside the same lock. A live message arriving during the drain therefore
                        // waits, sees false, and takes the normal path.
                        synchronized(offlineMessageWrap) {
                            if (temporaryMessage ) {
                                signalMessage.isOffline = true;//此消息标记为离线消息
                                offlineMessageWrap.add(signalMessage);
                                // A buffered message is neither deduplicated nor dispatched here.
                                // It reaches only offlineMessageHandle, after the reconnect fetch.
                                return
                            }
                        }
                    }
                    // 消息处理
                    if (distinct(signalMessage)) {//判断是否是重复消息
                        // Only accepted messages advance this time, which becomes the starting
                        // point of the offline fetch after the next reconnect.
                        GslSignalManager.lastMessageReciverTime = signalMessage.receiveTime;
                        // 处理器处理
                        messageHandlers[type]?.forEach { handler ->
                            var localSignal = handler.parseMessage(bodyString);
                            // Each handler parses its own typed copy from the body, and
                            // originalMessage keeps the full "type|body" string. For example, with
                            // the filter enabled, a target "3,7" reaches a client whose subGroupId
                            // is 7 but not one whose subGroupId is 5.
                            localSignal.originalMessage = message
                            // 子分组消息过滤
                            if (!(enableSubGroupMessageFilter
                                        && !localSignal.targetSubGroupId.isNullOrEmpty()
                                        && !localSignal.targetSubGroupId!!.split(",")
                                    .contains(
                                        GslGlobalConfigurator.getInstance().globalInfo.subGroupId.toString()
                                    ))
                            ) {
                                handler.onMessage(localSignal)
                            }
                        }
                        // 全局消息处理
                        newMessageHandlers.forEach {
                            // 子分组消息过滤
                            if (!(enableSubGroupMessageFilter
                                        && !signalMessage.targetSubGroupId.isNullOrEmpty()
                                        && !signalMessage.targetSubGroupId!!.split(",")
                                    .contains(
                                        GslGlobalConfigurator.getInstance().globalInfo.subGroupId.toString()
                                    ))
                            ) {
                                // Global callbacks receive the generic gson-parsed message rather
                                // than a handler's typed copy, under the same sub-group filter.
                                it.invoke(signalMessage)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from parsing, a handler or a callback inside the try is
                    // reported as -1000303, and the remaining handlers for that message are
                    // skipped.
                    eventer.onError(e.asGslException(-1000303, "信令body解析失败"))
                }
            }
        }
    }

    /*
     * 消息处理器列表
     * 所有消息均会进行回调
     */
    internal val newMessageHandlers = ArrayList<(GslSignalMessage<*>) -> Unit>()

    /**
     * The order is required. sessionInfo is stored first because initSignalParam reads it.
     * createSignalTransceiver runs only after the resources arrive, because it needs the params
     * and topics they fill. A null globalInfo fails at once, with no network call.
     */
    override fun initialize(): Completable {
        GslBuriedPointExpress.post(MOD, "init")
        // 1. 初始化会话信息
        val sessionInfo = GslGlobalConfigurator.getInstance().globalInfo
        if (sessionInfo == null) {
            return Completable.error(GslException("房间参数未初始化"))
        }
        this.sessionInfo = sessionInfo
        // 2. 初始化信令服务参数
        return Completable.complete()
            .andThen(initSignalParam())
            // 3. 创建信令服务
            .doOnComplete {
                // An exception thrown here is delivered as the Completable's error instead of
                // completion.
                createSignalTransceiver()
            }
    }

    private fun initSignalParam(): CompletableSource {
        // Wraps the resource Single in a Completable. The three doOnSuccess steps run in order
        // before completion, and an exception in any of them becomes the error below.
        return Completable.create { emitter ->
            val signalResources =
                API.create(GslSignalAPI::class).getSignalResources(
                    sessionInfo!!.roomId,
                    sessionInfo!!.groupId
                )

            signalResources
                .doOnSuccess { bean ->
                    val signalTransceiverParam = GslSignalTransceiverParam()
                    // The endpoint comes from brokenUrl, and the credentials come from the
                    // topicAliyunMqtts section of the same response.
                    signalTransceiverParam.endPoint = bean.signalSolution.brokenUrl
                    signalTransceiverParam.clientId = bean.signalSolution.topicAliyunMqtts.clientId
                    signalTransceiverParam.userName = bean.signalSolution.topicAliyunMqtts.username
                    signalTransceiverParam.password = bean.signalSolution.topicAliyunMqtts.password
                    // These overwrite the defaults 90, 30 and 2 declared below. xintiaoStart and
                    // the CONNECT_LOST branch read them later.
                    heartBeatInterval =  bean.heartBeatInterval
                    heartBeatOffset =  bean.heartBeatOffset
                    offlineSignal =  bean.offlineSignal
                    this.signalTransceiverParam = signalTransceiverParam

                    //赋值最新的 userSid
                    GslGlobalConfigurator.getInstance().globalInfo.userSid = bean.userSid;
                }
                .doOnSuccess { bean ->
                    // 获取订阅消息主题
                    this.subscribeTopics = bean.signalSolution.topicAliyunMqtts.topics
                        .filter { it.catlog == GslSignalManager.CAT_LOG_SUBSCRIBE }
                        .map { it.name }
                }
                .doOnSuccess { bean ->
                    // 获取上报消息主题
                    this.publishTopics = LinkedHashMap()
                    // Each send topic lists its types comma-separated. With topics t1 "0,5" and t2
                    // "0", the map is {0:[t1,t2], 5:[t1]}. A non-numeric entry throws, and
                    // initialize fails with -1000101.
                    bean.signalSolution.topicAliyunMqtts.topics
                        .filter { it.catlog == GslSignalManager.CAT_LOG_PUBLISH }
                        .forEach {
                            for (messageType in it.messageType.split(",")) {
                                publishTopics!!.getOrPut(messageType.toInt()) {
                                    ArrayList()
                                }.add(it.name)
                            }
                        }
                }
                .subscribe({
                    // 信令参数初始化完成
                    emitter.onComplete()
                }, {
                    // Covers a failed API call and any exception in the doOnSuccess steps, with
                    // one code for both.
                    emitter.onError(it.asGslException(-1000101, "获取信令资源失败"))
                })
        }
    }

    /*创建信令连接对象并设置回调监听*/
    private fun createSignalTransceiver() {
        // Needs signalTransceiverParam and subscribeTopics from initSignalParam. The order is:
        // create the transceiver, subscribe every topic to the shared handler, register the
        // LOGIN_CHECK handler, then listen for connection state.
        GslBuriedPointExpress.post(MOD, "create")
        // 1. 创建信令服务对象
        transceiverSrc = IGslSignalTransceiver.Factory.getSignalTransceiver(signalTransceiverParam!!)
        // 2.1 订阅p2p消息
        transceiver!!.subscribe("p2p",signalTransceiverMessageHandler)
        // 2.2 订阅消息
        subscribeTopics!!.forEach {
            transceiver!!.subscribe(
                it,
                signalTransceiverMessageHandler
            )
        }
        // 3. 注册信令处理器
        registerSignalHandler()
        // 4. 注册事件处理器
        transceiver?.registerEventHandler(object : IGslSignalTransceiverEventHandler {
            override fun onError(error: GslException) {
                super.onError(error)
            }

            override fun onInitialized() {
                super.onInitialized()
            }


            // CONNECT_LOST stops the periodic loop and may start buffering. CONNECTED restarts the
            // loop if it is off and drains the buffer if buffering. DISCONNECTED only stops the
            // loop.
            override fun onConnectStateChanged(state: GslSignalTransceiverState) {
                if (state == GslSignalTransceiverState.CONNECT_LOST) {
                    xintiaoEnable = false;
                    // Buffering needs both a registered offline handler and offlineSignal == 1.
                    // Otherwise messages sent during the outage are not recovered.
                    if(offlineMessageHandle != null){
                        if(offlineSignal == 1){
                            temporaryMessage = true;//连接断开 开始缓存离线消息
                        }
                    }
                } else if (state == GslSignalTransceiverState.CONNECTED) {
                    // xintiaoEnable starts false, so the first CONNECTED also starts the loop.
                    if(!xintiaoEnable){
                        xintiaoStart();
                    }
                    if(temporaryMessage){
                        GslSDKLog.d("开始 获取离线消息")
                        val getOfflineMessage = API.create(GslLiveAPI::class).getOfflineMessage(
                            GslGlobalConfigurator.getInstance().globalInfo.roomId,
                            GslGlobalConfigurator.getInstance().globalInfo.parentRoomId,
                            GslGlobalConfigurator.getInstance().globalInfo.groupId,
                            GslSignalManager.lastMessageReciverTime
                        );
                        // Asks for messages of this room, parent room and group after
                        // lastMessageReciverTime, which is still 0 if no live message has been
                        // accepted yet.
                        val getResourceData = API.create(GslLiveAPI::class).getOfflineMessage(
                            GslGlobalConfigurator.getInstance().globalInfo.roomId,
                            GslGlobalConfigurator.getInstance().globalInfo.parentRoomId,
                            GslGlobalConfigurator.getInstance().globalInfo.groupId,
                            GslSignalManager.lastMessageReciverTime
                        )
                        // Only logs each stack frame. The observer's onError below still runs.
                        getResourceData.doOnError { t: Throwable ->
                            t.stackTrace
                                .forEach {
                                    GslSDKLog.d { "stack.toString:" + it }
                                }
                        }.subscribe(object : SingleObserver<OfflinSignalMessageList> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onSuccess(offlinSignalMessageList: OfflinSignalMessageList) {
                                // Server lines use the same "type|json" format as the live path.
                                // Lines without "|" are skipped, and the three excluded types are
                                // dropped rather than buffered.
                                for (onSuccessLog in offlinSignalMessageList.messages) {
                                    GslSDKLog.d { onSuccessLog }
                                    val messageTypeIndex = onSuccessLog.indexOf("|");
                                    if (messageTypeIndex == -1) {
                                        continue
                                    }
                                    val messagetyp = onSuccessLog.substring(0,messageTypeIndex);
                                    val type = messagetyp.toInt();
                                    val message =  onSuccessLog.substring(messageTypeIndex + 1);
                                    val signalMessage =  com.callerex.gsl.common.utils.gson.fromJson(message, GslSignalMessage::class.java);
                                    signalMessage.type = type;
                                    signalMessage.isOffline = true;
                                    GslSDKLog.d{ "getOfflineMessage:signalmessage:" + signalMessage }
                                    if (signalMessage.type != 2020201 && signalMessage.type != GslRoomSignalMessageType.LONG_ANSWER && signalMessage.type != GslRoomSignalMessageType.LOGIN_CHECK) {
                                        synchronized(offlineMessageWrap) { offlineMessageWrap.add(signalMessage) }
                                    }
                                }
                                // Runs distinct over the merged buffer, so a message both buffered
                                // live and returned by the server is delivered once. distinct also
                                // records each message, so a later live copy with that code is
                                // rejected.
                                synchronized(offlineMessageWrap) {
                                val offlinemessagelist = offlineMessageWrap.offlinemessagelist;
                                val filterMsgLis = offlinemessagelist.filter { it -> distinct(it) }
                                filterMsgLis.forEach {
                                    GslBuriedPointExpress.post(MOD, "onMessage",
                                        "type" to it.type,
                                        "signalCode" to it.code,
                                        "signalData" to it.body,
                                        "isOffline" to true)
                                    // Advances to the receiveTime of the last accepted message in
                                    // list order.
                                    GslSignalManager.lastMessageReciverTime = it.receiveTime;
                                }
                                // Offline messages go only to this callback, never to
                                // messageHandlers or newMessageHandlers.
                                GslSignalManager.offlineMessageHandle?.invoke(
                                    filterMsgLis
                                )
                                // Clears the buffer and turns buffering off while still holding
                                // the lock, so the next live message takes the normal path.
                                offlineMessageWrap.clean()
                                temporaryMessage = false;
                                }
                            }

                            override fun onError(e: Throwable) {
                                // Buffering stops so later live messages are dispatched directly.
                                // The failure is posted as a -1000102 tracking event, not passed
                                // to eventer.
                                temporaryMessage = false;
                                GslSDKLog.e("获取 离线消息 失败")
                                GslBuriedPointExpress.post(
                                    MOD, "error",
                                    "errCode" to -1000102,
                                    "errMsg" to "获取 离线消息 失败"
                                )
                            }

                        })
                    }
                } else if (state == GslSignalTransceiverState.DISCONNECTED){
                    // Unlike CONNECT_LOST, this state never starts buffering.
                    xintiaoEnable = false;
                }
            }
        })
    }


    /*注册 LOGIN_CHECK（被踢出）消息处理*/
    private fun registerSignalHandler() {
        // A kick happens only when roomId and userId match the local values, the incoming userSid
        // is strictly greater than the local one, and enableClientKicked is set. With local
        // userSid 5, a message carrying 6 kicks, and one carrying 5 is ignored.
        registerMessageHandler(GslRoomSignalMessageType.LOGIN_CHECK,
            object : GslSignalCommonMessageHandler() {
                override fun onMessage(message: GslSignalMessage<*>) {
                    super.onMessage(message)
                    GslSDKLog.e("收到 LOGIN_CHECK 信令消息")
                    // 校验房间号，userId，userSid
                    if (message.body == null) {
                        return
                    }
                    val bodyString = message.body!!.toString();
                    if (TextUtils.isEmpty(bodyString)) {
                        return
                    }
                    try {
                        var jsonObject = JSONObject(bodyString);
                        var useId = jsonObject.optString("userId");
                        // optInt and optLong return 0 for a missing key, so a body without roomId
                        // matches only a local roomId of 0.
                        var roomId = jsonObject.optInt("roomId");
                        var userSid = jsonObject.optLong("userSid");
                        var globalInfo = GslGlobalConfigurator.getInstance();

                        if (globalInfo.globalInfo.roomId == roomId && globalInfo.globalInfo.userId == useId && userSid > globalInfo.globalInfo.userSid) {
                            if (globalInfo.signalConfigParam.enableClientKicked) {
                                // 校验成功，踢出
                                transceiver?.autoReconnect = false
                                transceiver?.disconnect()
                                GslBuriedPointExpress.post(MOD, "onKickOff")
                                eventer.onKickOff()
                            }
                        }
                    } catch (e1: JSONException) {
                        // A body that is not valid JSON is printed and causes no kick.
                        e1.printStackTrace();
                    }
                }
            })
    }

    /** 发送消息 */
    override fun sendMessage(message: GslSignalMessage<*>, callback: GslCallback?) {
        // Uses the topics mapped to the message type, falling back to those mapped to type 0. For
        // example, type 5 with map {0:[t1]} is published to t1 as "5|<data>". The same callback is
        // passed to every publish call.
        if (initialized) {
            // Overwrites the caller's message fields in place.
            fillMessageInfo(message)
            val topic =
                publishTopics?.get(message.type) ?: publishTopics?.get(0)
            if (topic != null) {
                topic.forEach { topicName ->
                    transceiver?.publishMessage(
                        topicName,
                        "${message.type}|${message.data()}",
                        callback
                    )
                }
            } else {
                // Reached when neither the type nor type 0 has topics.
                notifyException(GslException("找不到消息类型${message.type}的Topic"), callback)
            }
        } else {
            notifyException(GslException("${name}未初始化"), callback)
        }
    }

    /**
     * Cleared on connection loss, disconnect and recycle. The loop notices this only at its next
     * check.
     */
    var xintiaoEnable = false;

    /**
     * Each xintiaoStart increments this, so a thread from an earlier start sees a mismatch and
     * exits. That prevents two loops after a quick stop and restart.
     */
    @Volatile
    private var xintiaoGeneration = 0;

    /**
     * Seconds. Replaced by the resource response in initSignalParam.
     */
    private var heartBeatInterval = 90;

    private var heartBeatOffset = 30;

    /**
     * Buffering is enabled only when this is 1, so the default value 2 leaves it off.
     */
    private var offlineSignal = 2;

    /**
     * Starts a new thread on each call. The first message is sent after the first sleep, not
     * immediately. The same type-2010405 message object is reused, and sendMessage refills its
     * code and sendTime on every send.
     */
    fun xintiaoStart() {
        xintiaoEnable = true;
        val range = Random();
        val xinTiao = GslSignalMessage<XinTiaoBody>(2010405)
        xinTiao.body = XinTiaoBody();
        val generation = ++xintiaoGeneration
        thread {
            while (xintiaoEnable && generation == xintiaoGeneration) {
                // Sleeps heartBeatInterval seconds plus a random 0 to heartBeatOffset-1 extra
                // seconds. With the defaults 90 and 30 that is 90–119 s between heartbeats.
                // A heartBeatOffset of 0 or less adds no extra seconds. The flag is read only before each
                // sleep, so one more heartbeat can still be sent after xintiaoEnable is cleared.
                Thread.sleep ( ((heartBeatInterval * 1000 + (if (heartBeatOffset > 0) range.nextInt(heartBeatOffset ) else 0) * 1000).toLong())) // 单位 秒
                GslSDKLog.d { "xinlingyouhua 信令优化_发送心跳：" + heartBeatInterval + "--" + heartBeatOffset + "--" + xinTiao.data() }
                // With no callback, a send before initialization or without a topic is reported
                // only through notifyException.
                sendMessage(xinTiao)
            }
        }
    }

    /**
     * 填充消息发送方，时间等信息
     *
     * @param message 消息
     */
    private fun fillMessageInfo(message: GslSignalMessage<*>) {
        // Requires sessionInfo from initialize. Sender and target fields always reflect the
        // current session, replacing whatever the caller set.
        message.sendUserId = sessionInfo!!.userId.toString()
        message.sendUserName = sessionInfo!!.userName.toString()
        message.sendUserRole = GslRole.parse(sessionInfo!!.userRole)
        message.targetRoomId = sessionInfo!!.roomId
        message.targetParentRoomId = sessionInfo!!.parentRoomId
        message.targetGroupId = sessionInfo!!.groupId
        message.targetSubGroupId = sessionInfo!!.subGroupId

        // An explicitly chosen scope is kept, and only UNKNOWN becomes ROOM.
        if (message.scope == GslSignalMessageScope.UNKNOWN) {
            message.scope = GslSignalMessageScope.ROOM
        }
        // Receivers deduplicate on this code in distinct. For user 42 it looks like "42_123456",
        // using the millisecond clock.
        message.code = "${message.sendUserId}_${System.currentTimeMillis()}"
        message.sendTime = System.currentTimeMillis();
    }

    /**
     * 注册消息处理器
     *
     * @param type 消息类型，参考GslSignalMessageType
     * @param handler 消息处理
     */
    override fun registerMessageHandler(
        type: Int,
        handler: IGslSignalMessageHandler<*>
    ) {
        // Duplicates are not checked, so registering the same handler twice makes it run twice per
        // message.
        messageHandlers.getOrPut(type) { ArrayList() }.add(handler as IGslSignalMessageHandler<GslSignalMessage<*>>)
    }


    override fun unregisterMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        // Removes one matching entry, and an emptied list stays in the map.
        messageHandlers[type]?.remove(handler)
    }

    /**
     *注册离线消息事件回调
     * 用来注册(获取)离线消息
     * @param offlineMessageHandle? 处理离线消息的回调方法,每次重连获取离线消息后回调通知一次
     */
    override fun registerOfflineMessageHandler(offlineMessageHandle: (List<GslSignalMessage<*>>) -> Unit) {
        // A single slot: a later call replaces the earlier callback. Having one set is also a
        // precondition for buffering on CONNECT_LOST.
        this.offlineMessageHandle = offlineMessageHandle;
        GslBuriedPointExpress.post(MOD, "registerOfflineMessageHandler", "offlineMessageHandle" to offlineMessageHandle)
    }

    /**
     *注册消息回调
     * 消息会在每次处理消息时进行回调
     * @param newMessageHandle? 处理消息的回调方法
     */
    override fun registerNewMessageHandle(newMessageHandle: (GslSignalMessage<*>) -> Unit) {
        // Appended without a duplicate check. recycle clears the whole list.
        newMessageHandlers.add(newMessageHandle)
    }


    /**
     * Set from accepted live and offline messages, and sent as the lower bound of the offline
     * fetch.
     */
    internal var lastMessageReciverTime: Long = 0;
    internal var offlineMessageHandle: ((List<GslSignalMessage<*>>) -> Unit)? = null

    /**
     * True from CONNECT_LOST until the offline fetch succeeds or fails. While true, live messages
     * go to the buffer instead of the handlers.
     */
    internal var temporaryMessage: Boolean = false;

    /*
   *去重方法
   */
    @Synchronized
    internal fun distinct(message: GslSignalMessage<*>): Boolean {
        // 消息去重
        var valid: Boolean
        // Returns true the first time a code is seen and records it. The live path and the drain
        // share this lock. A message with a null code never matches, so it is always accepted and
        // still stored.
        if (message.type == 2020201) {
            //IM消息单独缓存去重
            valid = false
            val existsElement =
                imMessageHistory.find { message.code != null && message.code == it.code }
            if (existsElement == null) {
                valid = true
                imMessageHistory.offer(message)
                // Drops the oldest code once more than 100 are held, so a code seen 101 accepted
                // messages ago is accepted again.
                if (imMessageHistory.size > GslSignalManager.messageHistorySaveMax) {
                    imMessageHistory.poll()
                }
                GslSDKLog.d { "$name.onMessage.IM 消息缓存添加消息，该消息收到条数:${imMessageHistory.size}" }
            } else {
                GslSDKLog.d { "$name.onMessage.IM 重复 消息，该消息收到条数:${imMessageHistory.size}" }
            }
        } else {
            valid = false
            val existsElement =
                GslSignalManager.messageHistory.find { message.code != null && message.code == it.code }
            if (existsElement == null) {
                valid = true
                GslSignalManager.messageHistory.offer(message)
                if (GslSignalManager.messageHistory.size > GslSignalManager.messageHistorySaveMax) {
                    GslSignalManager.messageHistory.poll()
                }
                GslSDKLog.d { "$name.onMessage 消息缓存添加消息，该消息收到条数:${GslSignalManager.messageHistory.size}" }
            } else {
                GslSDKLog.d { "$name.onMessage 重复 消息，该消息收到条数:${GslSignalManager.messageHistory.size}" }
            }
        }
        return valid;
    }

    /**
     * Besides the base notification, posts a tracking event with the code, message and stack
     * trace.
     */
    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        GslBuriedPointExpress.post(
            MOD, "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString()
        )
    }

    /**
     * Clears buffering, handlers and the offline callback, and stops the periodic loop before
     * disconnecting, so state events raised by the disconnect find nothing to restart.
     */
    override fun recycle(): Completable {
        temporaryMessage = false;
        GslSDKLog.d { "$name.清理内存" }
        newMessageHandlers.clear()
        messageHandlers.clear()
        offlineMessageHandle = null;
        xintiaoEnable = false;
        transceiverSrc?.disconnect()
        return super.recycle()
    }
}
