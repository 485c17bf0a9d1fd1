/*
 * Singleton that fetches the bypass stream parameters for the current room and relays server
 * signals that announce changes to them. Callers register a message handler and an event handler,
 * then call initialize, which subscribes to signal 2070101 and reports onInitialized. release
 * clears both handlers and unsubscribes. Each handler is a plain field, so only the most recently
 * registered one of each kind gets callbacks, and a signal that arrives before a message handler
 * is registered is dropped.
 */
package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.manager.live.bypass.api.GslBypassAPI
import com.callerex.gsl.manager.live.bypass.bean.GslBypassLiveBean
import com.callerex.gsl.manager.live.bypass.bean.GslBypassSignalBean
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

object GslBypassLiveManager : IGslBypassLiveManager {

    /**
     * 旁路直播消息处理回调
     */
    private var mMessageHandler: IGslBypassLiveMessageHandler? = null



    /**
     * 旁路直播事件回调
     */
    private var mEventHandler: IGslBypassLiveEventHandler? = null

    override fun registerMessageHandler(handler: IGslBypassLiveMessageHandler?) {
        mMessageHandler = handler
    }

    override fun registerEventHandler(handler: IGslBypassLiveEventHandler?) {
        mEventHandler = handler
    }

    override fun getBypassLiveParam(
        onSuccess: ((bean: GslBypassLiveBean) -> Unit)?,
        onError: ((error: GslException) -> Unit)?
    ) {
        // The room id is read from the global configurator at call time. The Disposable is
        // discarded, so this method gives the caller no way to cancel the request.
        API.create(GslBypassAPI::class).getBypassLive(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId).subscribe(object :
            SingleObserver<GslBypassLiveBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: GslBypassLiveBean) {
                // A response with a null or empty url is reported as an error, so onSuccess only
                // ever receives a bean whose url is non-empty.
                if(t.url.isNullOrEmpty()) onError?.invoke(GslException(-1070104,"视频链接为空"))
                else onSuccess?.invoke(t)
            }

            override fun onError(e: Throwable) {
                GslSDKLog.e(e)
                // Request and parsing failures are logged, then wrapped with this call's own code
                // and message before they reach the caller.
                onError?.invoke(e.asGslException(-1070101,"获取旁路流直播参数异常"))
            }
        })
    }

    override fun initialize() {
        // Signals are registered before onInitialized fires. An event handler registered after
        // this call never sees that callback.
        initSignal()
        mEventHandler?.onInitialized()
    }

    /**
     * 信令监听
     */
    private fun initSignal() {
        IGslSignalManager.registerMessageHandler(2070101, byPassChangeHandler)
    }

    /**
     * This instance is created once with the object and reused, so release unregisters the same
     * instance that initSignal registered.
     */
    private val byPassChangeHandler = object : GslSignalCommonMessageHandler() {
        override fun onMessage(message: GslSignalMessage<*>) {
            try {
                val body = message.body
                if (body != null) {
                    // The body is turned into a string and parsed into a signal bean. A parse
                    // failure falls to the catch below and is reported through the event handler.
                    val bean: GslBypassSignalBean = body.toString().parse()
                    // Signals that have no url are dropped silently.
                    if (bean.url != null) {
                        mMessageHandler?.onBypassLiveParamChange(bean)
                    }
                }
            } catch (e: Exception) {
                GslSDKLog.e(e)
                mEventHandler?.onError(e.asGslException(-1000305, "解析信令旁路流变更类异常"))
            }
        }
    }

    override fun release() {
        mMessageHandler = null
        mEventHandler = null
        // After release both handlers are null, so a later initialize registers the signal again
        // but delivers nothing until the handlers are registered anew.
        IGslSignalManager.unregisterMessageHandler(2070101, byPassChangeHandler)
    }

}
