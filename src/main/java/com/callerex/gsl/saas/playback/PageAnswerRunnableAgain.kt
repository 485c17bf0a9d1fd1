/*
 * Runs one pageAnswer call from the H5 page on the main thread. The raw argument string is first
 * posted as a web event, then parsed as JSON into an id, a type and a params object, and the type
 * picks the action. A log call is passed to the controller's handleSendLog. A native network
 * request takes its URL, method, body type and parameters from params via the controller's helpers
 * and goes out through MsNetworkUtils, with the answer delivered by a PageAnswerNetworkCallback
 * keyed to the callback name. A size-change call is accepted and ignored.
 */
package com.callerex.gsl.saas.playback

import com.callerex.gsl.gsl_saas.ms.ExampleQuestionWebCallBean
import com.callerex.gsl.gsl_saas.ms.H5CallMethodNames
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import org.json.JSONException
import org.json.JSONObject

/**
 * H5 调用原生 pageAnswer 时，在主线程执行的逻辑。
 */
class PageAnswerRunnableAgain(
    private val controller: GslSaasPlaybackMsInteractController,
    private val rawParams: String
) : Runnable {

    override fun run() {
        controller.postWebEvent(
            "H5CallNA.pageAnswer",
            "info" to "H5调用原生pageAnswer方法，参数：$rawParams"
        )

        // If the string is not valid JSON, only a debug log is written and the method returns; no
        // further web event follows the one already posted.
        val ms = try {
            JSONObject(rawParams)
        } catch (e: JSONException) {
            GslSaasLog.d("playbackMsInteract|pageAnswer|参数解析失败|${e.message}")
            return
        }
        // A missing params key leaves bean.params null, so the lookups below fall back to empty
        // strings instead of throwing.
        val bean = ExampleQuestionWebCallBean(
            ms.optString("id"),
            ms.optString("type"),
            ms.optJSONObject("params")
        )
        when (bean.type) {
            H5CallMethodNames.SEND_LOG.typeName -> {
                controller.handleSendLog(bean.params)
            }
            H5CallMethodNames.NATIVE_NETWORK_REQUEST.typeName -> {
                val url = bean.params?.optString("url") ?: ""
                val param = controller.getNetworkRequestParam(bean.params)
                val callbackName = bean.params?.optString("callbackName").orEmpty()
                val method = controller.getNetworkRequestMethod(bean.params)
                val bodyType = controller.getNetworkRequestBodyType(bean.params)
                // A request needs both a URL and a callback name to route the answer back; with
                // either blank, the page receives a skip event and nothing is sent.
                if (url.isNotBlank() && callbackName.isNotBlank()) {
                    if (method == MsNetworkUtils.Method.GET) {
                        GslSaasLog.d("playbackMsInteract|nativeNetworkRequest|发起GET请求|url=${url}")
                    } else {
                        GslSaasLog.d("playbackMsInteract|nativeNetworkRequest|发起POST请求|url=${url}")
                    }
                    MsNetworkUtils.request(
                        url,
                        method,
                        param,
                        PageAnswerNetworkCallback(controller, callbackName),
                        bodyType
                    )
                } else {
                    controller.postWebEvent(
                        "nativeNetworkRequest",
                        "info" to "url or callbackName is blank, skip"
                    )
                }
            }
            H5CallMethodNames.SIZE_CHANGED.typeName -> {}
        }
    }
}
