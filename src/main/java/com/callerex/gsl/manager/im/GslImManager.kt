/*
 * Central IM module. `initialize` stores the global session info, and once the returned
 * Completable runs it registers five signal handlers with the signal manager, keyed by signal
 * code, each forwarding parsed messages back to one of the onReceive methods here. Mute signals
 * update the parent-room, room and self flags kept in the global configurator's info, and each
 * real change is recorded and pushed to eventer. Text, notice and revoke messages fan out to
 * handlers added through `registerMessageHandler`, with text messages optionally filtered by sub
 * group. Sending and notice loading require the base module's initialized flag, and failures go
 * through `notifyException`, which also posts an error record.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.api.API
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.config.GslGlobalInfo
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.im.api.GslImAPI
import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import com.callerex.gsl.manager.im.event.GslImRoomMuteEvent
import com.callerex.gsl.manager.im.event.GslImUserMuteEvent
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * 弃用: 内部实现
 * @see IGslImManager
 */
@Deprecated(message = "内部实现", replaceWith = ReplaceWith("IGslImManager"))
object GslImManager : AGslModule<IGslImEventHandler>("IM管理器", IGslImEventHandler::class),
    IGslImManager {

    /**
     * Module tag passed as the first argument of every behavior.post record below.
     */
    private val mod = "imMgr"
    private val behavior: GslBuriedPointExpress by NonNullRes() {
        GslBuriedPointExpress
    }
    /**
     * Receivers of text, notice and revoke messages, called in registration order; being a list,
     * the same handler added twice is called twice.
     */
    private val messageHandlers: MutableList<IGslImMessageHandler> by NonNullRes(
        onCreate = { mutableListOf() }
    )
    /**
     * Signal handlers registered by initialize, keyed by signal code, so a repeated initialize can
     * find and unregister the old instance; the onDestroy lambda unregisters every entry from the
     * signal manager under its code.
     */
    private val signalMessageHandlers: MutableMap<Int, IGslSignalMessageHandler<*>> by NonNullRes(
        onCreate = { mutableMapOf() },
        onDestroy = {
            it.forEach { m ->
                IGslSignalManager.unregisterMessageHandler(m.key, m.value)
            }
        }
    )
    /**
     * Session info captured by initialize; onReceiveSignalUserMute dereferences it with !!, so
     * user mute signals must not arrive before initialize has been called.
     */
    private var sessionInfo:GslGlobalInfo? by NullableRes()
    /**
     * When true, text messages naming target sub groups are dropped unless the own sub group is
     * listed; false at creation.
     */
    final override var enableSubGroupMessageFilter: Boolean by NonNullRes(
        onCreate = { false }
    )

    /**
     * 当前是否静音(综合: 自己、房间、父房间)
     */
    override val isMute: Boolean
        get() = isParentRoomMute or isRoomMute or isSelfMute

    /**
     * 当前是否静音(细分: 自己、房间、父房间)
     */
    override val muteState: IGslImMuteState
        get() = GslImMuteState(isParentRoomMute, isRoomMute, isSelfMute)

    /**
     * 父房间是否静音
     */
    private var isParentRoomMute: Boolean
        get() = GslGlobalConfigurator.getInstance().globalInfo.parentRoomMute
        set(value) {
            // Acts only on a real change, so a repeated signal with the same value posts nothing
            // and fires no event.
            if (value != isParentRoomMute) {
                // Written before notifying because isMute and muteState read the global info; for
                // example with room true and the other two false, the event carries isMute true.
                GslGlobalConfigurator.getInstance().globalInfo.parentRoomMute = value
                behavior.post(mod, "onMute", "parentRoomMute" to value)
                eventer.onMute(isMute, muteState)
            }
        }

    /**
     * 房间是否静音
     */
    private var isRoomMute: Boolean
        get() = GslGlobalConfigurator.getInstance().globalInfo.roomMute
        set(value) {
            // Same order as the parent flag: skip unchanged values, store first, then record and
            // notify with the recomputed combined state.
            if (value != isRoomMute) {
                GslGlobalConfigurator.getInstance().globalInfo.roomMute = value
                behavior.post(mod, "onMute", "roomMute" to value)
                eventer.onMute(isMute, muteState)
            }
        }

    /**
     * 自己是否静音
     */
    private var isSelfMute: Boolean
        get() = GslGlobalConfigurator.getInstance().globalInfo.userMute
        set(value) {
            if (value != isSelfMute) {
                GslGlobalConfigurator.getInstance().globalInfo.userMute = value
                behavior.post(mod, "onMute", "selfMute" to value)
                eventer.onMute(isMute, muteState)
            }
        }

    @Suppress("ReplaceNegatedIsEmptyWithIsNotEmpty")
    override fun initialize(): Completable {
        behavior.post(mod, "init")
        val sessionInfo = GslGlobalConfigurator.getInstance().globalInfo
        // Without global info the Completable fails at once and no signal handler is registered.
        return if (sessionInfo == null) {
            Completable.error(GslException("房间参数未初始化"))
        } else {

            // Stored at call time, while the handler registration below runs only when the
            // returned Completable is subscribed.
            this.sessionInfo = sessionInfo

            Completable.fromRunnable {
                // Each block first unregisters any handler kept under the same code by an earlier
                // initialize, then registers a new one bound to the matching onReceive method and
                // stores it, so repeated initialization leaves one handler per code; code 2020101
                // routes to onReceiveSignalRoomMute.
                signalMessageHandlers.run {
                    this[2020101]?.let {
                        IGslSignalManager.unregisterMessageHandler(2020101, it)
                    }
                    this[2020101] =
                        GslImRoomMuteSignalHandler(::onReceiveSignalRoomMute).apply {
                            IGslSignalManager.registerMessageHandler(
                                2020101, this
                            )
                        }
                }
                // Code 2020102 routes to onReceiveSignalUserMute.
                signalMessageHandlers.run {
                    this[2020102]?.let {
                        IGslSignalManager.unregisterMessageHandler(2020102, it)
                    }
                    this[2020102] =
                        GslImUserMuteSignalHandler(::onReceiveSignalUserMute).apply {
                            IGslSignalManager.registerMessageHandler(
                                2020102, this
                            )
                        }
                }
                // Code 2020201 routes to onReceiveSignalTextMessage.
                signalMessageHandlers.run {
                    this[2020201]?.let {
                        IGslSignalManager.unregisterMessageHandler(2020201, it)
                    }
                    this[2020201] =
                        GslImTextSignalHandler(::onReceiveSignalTextMessage).apply {
                            IGslSignalManager.registerMessageHandler(
                                2020201, this
                            )
                        }
                }
                // Code 2020301 routes to onReceiveSignalNoticeMessage, and 2020302 below to the
                // revoke method.
                signalMessageHandlers.run {
                    this[2020301]?.let {
                        IGslSignalManager.unregisterMessageHandler(2020301, it)
                    }
                    this[2020301] =
                        GslImNoticeSignalHandler(::onReceiveSignalNoticeMessage).apply {
                            IGslSignalManager.registerMessageHandler(
                                2020301, this
                            )
                        }
                }
                signalMessageHandlers.run {
                    this[2020302]?.let {
                        IGslSignalManager.unregisterMessageHandler(2020302, it)
                    }
                    this[2020302] =
                        GslImNoticeRevokeSignalHandler(::onReceiveSignalNoticeMessageRevoke).apply {
                            IGslSignalManager.registerMessageHandler(
                                2020302, this
                            )
                        }
                }
            }
        }
    }

    override fun sendImMessage(message: AGslImMessage<*>, callback: GslCallback?) {
        // Until the base module reports initialized, nothing is sent and the error goes through
        // notifyException; the callback may be null.
        if (initialized) {
            // The signal manager's result is mapped onto the caller's callback; failures are
            // wrapped as GslException and routed through notifyException, which also posts an
            // error record.
            IGslSignalManager.sendMessage(message, GslCallback.onEvent(
                { callback?.onSuccess() },
                { notifyException(it.asGslException("发送消息失败"), callback) }
            ))
        } else {
            notifyException(GslException("${name}未初始化"), callback)
        }
    }

    override fun loadNoticeMessage(
        success: ((GslImNoticeBean) -> Unit)?,
        error: ((GslException) -> Unit)?
    ) {
        // When not initialized only the module-level notifyException runs; neither the success nor
        // the error lambda is called.
        if (initialized.not()) {
            notifyException(GslException("${name}未初始化"))
        } else {
            // Requests the notice for the current room id read from global info; the Disposable
            // from onSubscribe is not kept.
            API.create(GslImAPI::class.java)
                .getNotice(GslGlobalConfigurator.getInstance().globalInfo.roomId)
                .subscribe(object : SingleObserver<GslImNoticeBean> {
                    override fun onSubscribe(d: Disposable) = Unit
                    override fun onSuccess(t: GslImNoticeBean) {
                        success?.invoke(t)
                    }

                    // Both the caller's error lambda and notifyException receive an exception
                    // built from the same Throwable.
                    override fun onError(e: Throwable) {
                        error?.invoke(e.asGslException("获取公告信息异常"))
                        notifyException(e.asGslException("获取公告信息异常"))
                    }
                })
        }
    }

    override fun registerMessageHandler(handler: IGslImMessageHandler) {
        messageHandlers.add(handler)
    }

    override fun unregisterMessageHandler(handler: IGslImMessageHandler) {
        // Removes one occurrence; a handler that was never registered is ignored.
        messageHandlers.remove(handler)
    }

    fun onReceiveSignalRoomMute(message: GslSignalMessage<*>, body: GslImRoomMuteEvent.Body?) {
        body?.let {
            // Parent room is checked first, so if parent and own room ids are equal only the
            // parent flag changes; mute 1 means muted, any other value unmuted, and a null body or
            // unmatched room id changes nothing.
            if (it.roomId == GslGlobalConfigurator.getInstance().globalInfo.parentRoomId) {
                isParentRoomMute = it.mute == 1
            } else if (it.roomId == GslGlobalConfigurator.getInstance().globalInfo.roomId) {
                isRoomMute = it.mute == 1
            }
        }
    }

    fun onReceiveSignalUserMute(message: GslSignalMessage<*>, body: GslImUserMuteEvent.Body?) {
        body?.let {
            // A signal for the own user id updates the self flag; for anyone else it is recorded
            // and forwarded to eventer.onUserMute, which requires a non-null userId because of the
            // !!.
            if (it.userId == sessionInfo!!.userId) {
                isSelfMute = it.mute == 1
            } else {
                behavior.post(mod, "muteUser", "mute" to (it.mute == 1), "targetUserId" to it.userId!!)
                eventer.onUserMute(it.userId!!, it.mute == 1)
            }
        }
    }

    fun onReceiveSignalNoticeMessage(message: GslImNoticeMessage) {
        messageHandlers.forEach {
            it.onImNoticeMessage(message)
        }
    }

    fun onReceiveSignalNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
        messageHandlers.forEach {
            it.onImNoticeMessageRevoke(message)
        }
    }

    /**
     * IM文本消息
     */
    fun onReceiveSignalTextMessage(message: GslImTextMessage) {
        behavior.post(mod, "onReceiveSignalTextMessage",
            "message" to message.toString(),
            "targetSubGroupId" to message.targetSubGroupId,
            "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
            "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId,
        )
        // Drops the message only if it names target sub groups, filtering is on, and the
        // comma-separated list lacks the own subGroupId as text; for example target "3,7" with own
        // id 5 is dropped, with own id 7 delivered, and a null or empty target always passes.
        if (!message.targetSubGroupId.isNullOrEmpty() && enableSubGroupMessageFilter && message.targetSubGroupId!!.split(",")
                .contains(GslGlobalConfigurator.getInstance().globalInfo.subGroupId.toString()).not()
        ) {
            behavior.post(mod, "filterGroup",
                "message" to message.toString(),
                "targetSubGroupId" to message.targetSubGroupId,
                "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
                "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId,
            )
            // 过滤子房间
        } else if (messageHandlers.isEmpty()){
            // With no registered handlers the message is only recorded.
            behavior.post(mod, "messageHandlersIsEmpty",
                "message" to message.toString(),
                "targetSubGroupId" to message.targetSubGroupId,
                "enableSubGroupMessageFilter" to enableSubGroupMessageFilter,
                "selfSubGroupId" to GslGlobalConfigurator.getInstance().globalInfo.subGroupId,
            )
        } else {
            // Each handler is recorded by class name just before it receives the message.
            messageHandlers.forEach {
                behavior.post(mod, "messageHandlersForEach",
                    "IGslImMessageHandler" to it.javaClass.name,
                )
                it.onImTextMessage(message)
            }
        }
    }

    override fun notifyException(e: GslException, callback: GslCallback?) {
        // Base handling runs first, then an error record with the code, the message (empty when
        // null) and the stack trace joined into one string.
        super.notifyException(e, callback)
        behavior.post(mod, "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString()
        )
    }
}
