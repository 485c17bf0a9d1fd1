/*
 * Singleton that loads the AI script for a simulated live room, fetches the room's interaction
 * records, and forwards two kinds of server signals to a registered message handler. A caller can
 * pass a script url directly. If none is given, the manager first asks the server for the room's
 * script url, and both routes then download the script through getRealScript. initialize registers
 * handlers for signals 2070102 and 1011001 and then reports onInitialized. release unregisters
 * both signals and clears the handlers, and only one message handler and one event handler are
 * held at a time.
 */
package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.live.bypass.api.GslBypassAPI
import com.callerex.gsl.manager.live.bypass.bean.GslInteractInfoChangeBean
import com.callerex.gsl.manager.live.bypass.bean.GslLiveAiInfosBean
import com.callerex.gsl.manager.live.bypass.bean.GslScriptJsonBean
import com.callerex.gsl.manager.live.bypass.bean.Script
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.json.JSONObject

object GslSimulatedLiveManager : IGslSimulatedLiveManager {

    /**
     * 模拟直播消息处理回调
     */
    private var mMessageHandler: IGslSimulatedLiveMessageHandler? = null



    /**
     * 模拟直播事件回调
     */
    private var mEventHandler: IGslSimulatedLiveEventHandler? = null

    override fun registerMessageHandler(handler: IGslSimulatedLiveMessageHandler?) {
        mMessageHandler = handler
    }

    override fun registerEventHandler(handler: IGslSimulatedLiveEventHandler?) {
        mEventHandler = handler
    }

    override fun getSimulatedLiveParam(
        scriptUrl: String?,
        onSuccess: ((data: List<Script>) -> Unit)?,
        onError: ((error: GslException) -> Unit)?
    ) {
        // A null or "" scriptUrl takes the server lookup branch. Any non-empty string skips the
        // lookup and is downloaded as given.
        if (!scriptUrl.isNullOrEmpty()) {
            getRealScript(scriptUrl, onSuccess, onError)
        } else {
            API.create(GslBypassAPI::class).getAIScript(GslGlobalConfigurator.getInstance().globalInfo.roomId)
                .subscribe(object : SingleObserver<GslScriptJsonBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(dataJson: GslScriptJsonBean) {
                        // A missing url is turned into an empty string, so null and empty both end
                        // in the -1070103 empty-script error, the same code getRealScript uses for
                        // an empty list.
                        val url = dataJson.url ?: ""
                        if (url.isNotEmpty()) {
                            getRealScript(url, onSuccess, onError)
                        } else {
                            onError?.invoke(GslException(-1070103, "获取AI脚本为空"))
                        }
                    }

                    override fun onError(e: Throwable) {
                        GslSDKLog.e(e)
                        onError?.invoke(e.asGslException(-1070102, "获取AI脚本数据失败"))
                    }
                })
        }

    }

    /**
     * This is the download step shared by both branches. The url is the address the script list is
     * fetched from, and it is also recorded on the result.
     */
    private fun getRealScript(
        url: String,
        onSuccess: ((data: List<Script>) -> Unit)?,
        onError: ((error: GslException) -> Unit)?
    ) {
        API.create(GslBypassAPI::class).getRealScript(url)
            .subscribe(object : SingleObserver<List<Script>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(realBean: List<Script>) {
                    if (realBean.isNotEmpty()) {
                        //赋值下scriptPath
                        realBean[0].scriptPath = url
                        onSuccess?.invoke(realBean)
                    } else {
                        onError?.invoke(GslException(-1070103, "获取AI脚本为空"))
                    }
                }

                override fun onError(e: Throwable) {
                    GslSDKLog.e(e)
                    onError?.invoke(e.asGslException(-1070102, "获取AI脚本数据失败"))
                }
            })
    }

    override fun getRoomInteractInfo(
        onSuccess: ((data: List<GslInteractInfoChangeBean>) -> Unit)?,
        onError: ((error: GslException) -> Unit)?
    ) {
        API.create(GslBypassAPI::class).getAIInfo(GslGlobalConfigurator.getInstance().globalInfo.roomId)
            .subscribe(object : SingleObserver<GslLiveAiInfosBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(data: GslLiveAiInfosBean) {
                    // The liveAiInfos list is passed on unchanged. Unlike the script calls, there
                    // is no empty check here, so an empty list still reaches onSuccess.
                    onSuccess?.invoke(data.liveAiInfos)
                }

                override fun onError(e: Throwable) {
                    GslSDKLog.e(e)
                    onError?.invoke(e.asGslException(-1070105, "获取房间互动信息失败"))
                }
            })
    }

    override fun initialize() {
        // The order matches the bypass manager: signals are registered first, then onInitialized
        // fires to the event handler already registered.
        initSignal()
        mEventHandler?.onInitialized()
    }

    /**
     * 信令监听
     */
    private fun initSignal() {
        //AI脚本锁定通知回调
        IGslSignalManager.registerMessageHandler(2070102, scriptLockNoticeHandler)

        //信令房间互动信息变更回调
        IGslSignalManager.registerMessageHandler(1011001, interactInfoChangeHandler)
    }


    private val scriptLockNoticeHandler = object : GslSignalCommonMessageHandler() {
        override fun onMessage(message: GslSignalMessage<*>) {
            try {
                // The body is turned into a string before JSON parsing. A null body becomes
                // "null", which is not a JSON object, so JSONObject throws and the catch below
                // logs the error.
                val bean = JSONObject(message.body.toString())
                // Messages without a url key are ignored.
                if(bean.has("url")) {

                    mMessageHandler?.scriptJson(bean.optString("url"))
                }
            } catch (e: Exception) {
                // Parse errors are only logged here and the event handler is not told, unlike the
                // bypass manager's signal handling.
                GslSDKLog.e(e)
            }
        }
    }


    private val interactInfoChangeHandler = object : GslSignalCommonMessageHandler() {
        override fun onMessage(message: GslSignalMessage<*>) {
            // The raw signal message is forwarded unparsed, so the message handler has to decode
            // its body itself.
            mMessageHandler?.interactInfoChange(message)
        }
    }

    /**
     * The same handler instances registered in initSignal are unregistered here. The handlers are
     * cleared afterwards, so a later initialize needs them registered again.
     */
    override fun release() {
        //AI脚本锁定通知回调
        IGslSignalManager.unregisterMessageHandler(2070102, scriptLockNoticeHandler)

        //房间互动信息变更回调
        IGslSignalManager.unregisterMessageHandler(1011001, interactInfoChangeHandler)

        mMessageHandler = null
        mEventHandler = null
    }

}
