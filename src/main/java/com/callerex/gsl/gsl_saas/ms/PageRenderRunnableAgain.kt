/*
 * Handles one pageRender call from the web page. It logs the call, parses it, and reacts to
 * page-ready, render-completed and log types; any other type is ignored.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

class PageRenderRunnableAgain(private val owner: MsPlusInteractFragment, private val rawParams: String) : Runnable { override fun run() { owner.postWebEvent("pageRender", "H5调用原生pageRender方法", rawParams); val root = JSONObject(rawParams); val bean = ExampleQuestionWebCallBean(root.optString("id"), root.optString("type"), root.optJSONObject("params")); when (bean.type) {
                // Bootstrap data is sent only while firstLoadQuestion is true; null data or source
                // is passed as an empty string.
                H5CallMethodNames.PAGE_READY.typeName -> { if (owner.firstLoadQuestion) { owner.dispatchRawLoadData(owner.bootstrapData ?: "", owner.bootstrapSource ?: "") } }
                H5CallMethodNames.RENDER_COMPLETED.typeName -> owner.postWebEvent("renderCompleted", "渲染完成显示互动页面")
                H5CallMethodNames.SEND_LOG.typeName -> owner.handleSendLog(bean.params)
                else -> {

                }
            } }
}
