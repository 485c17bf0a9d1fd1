/*
 * Handles one pageRender call from the H5 page on the main thread and reports each step as a web
 * event through the controller. On a page-ready call it sets the controller's h5PageReady flag and
 * replays any payload held in pendingRawData. Render-completed and log calls are only reported,
 * and any other type is reported as ignored. The whole body sits in one try block, so a JSON parse
 * failure, or anything thrown by the controller, becomes a single error event with the raw string
 * and the message.
 */
package com.callerex.gsl.saas.playback

import com.callerex.gsl.gsl_saas.ms.ExampleQuestionWebCallBean
import com.callerex.gsl.gsl_saas.ms.H5CallMethodNames
import org.json.JSONObject

/**
 * H5 调用原生 pageRender 时，在主线程执行的逻辑。
 */
class PageRenderRunnable(
    private val na: GslSaasPlaybackMsInteractController.H5CallNA,
    private val controller: GslSaasPlaybackMsInteractController,
    private val rawParams: String
) : Runnable {

    override fun run() {
        try {
            controller.postWebEvent(
                "msInteractH5PageRender",
                "params" to rawParams
            )
            val ms = JSONObject(rawParams)
            val bean = ExampleQuestionWebCallBean(
                ms.optString("id"),
                ms.optString("type"),
                ms.optJSONObject("params")
            )
            when (bean.type) {
                H5CallMethodNames.PAGE_READY.typeName -> {
                    controller.h5PageReady = true
                    controller.postWebEvent(
                        "msInteractH5PageReady",
                        "hasPendingRawData" to (controller.pendingRawData != null)
                    )
                    // The pending payload is read once into a local, so the null check and the
                    // dispatch use the same value; h5PageReady is already true when dispatchData
                    // runs.
                    val pendingRawData = controller.pendingRawData
                    if (pendingRawData != null) {
                        controller.dispatchData(pendingRawData)
                    }
                }
                H5CallMethodNames.RENDER_COMPLETED.typeName -> {
                    controller.postWebEvent("msInteractRenderCompleted")
                }
                H5CallMethodNames.SEND_LOG.typeName -> {
                    val paramsStr = bean.params?.toString() ?: ""
                    controller.postWebEvent(
                        "msInteractH5SendLog",
                        "params" to paramsStr
                    )
                }
                else -> {
                    controller.postWebEvent("msInteractH5PageRenderIgnore", "type" to (bean.type ?: ""))
                }
            }
        } catch (t: Throwable) {
            controller.postWebEvent("msInteractH5PageRenderError", "params" to rawParams,"errMsg" to (t.message ?: ""))
        }
    }
}
