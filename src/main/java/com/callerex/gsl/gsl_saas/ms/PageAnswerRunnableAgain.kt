/*
 * Handles one pageAnswer call from the web page. It logs the raw call as a web event, parses the
 * JSON into an ExampleQuestionWebCallBean, and routes the call by its type string to a handler on
 * the owning MsPlusInteractFragment. For a network request it hands a NetworkCallback to
 * MsNetworkUtils. SIZE_CHANGED and any unmatched type are ignored.
 */
package com.callerex.gsl.gsl_saas.ms

import com.callerex.gsl.gsl_saas.utils.GslSaasLog

import org.json.JSONObject

/**
 * The event is posted before parsing, so malformed JSON is still logged before JSONObject throws.
 * A missing id or type becomes an empty string, and a missing or non-object params becomes null.
 */
class PageAnswerRunnableAgain(private val owner: MsPlusInteractFragment, private val rawParams: String) : Runnable { override fun run() { owner.postWebEvent("pageAnswer", "H5调用原生pageAnswer方法", rawParams); val root = JSONObject(rawParams); val bean = ExampleQuestionWebCallBean(root.optString("id"), root.optString("type"), root.optJSONObject("params")); when (bean.type) {
                H5CallMethodNames.SUBMIT_FLOW_FINISHED.typeName -> owner.handleSubmitFlowFinished(bean.params)
                H5CallMethodNames.FINISH_INTERACTION.typeName -> owner.handleFinishInteraction(bean.params)
                H5CallMethodNames.PICTURE_TAKE.typeName -> owner.handlePictureTake(bean.params)
                H5CallMethodNames.PICTURE_FULL_SCREEN.typeName -> owner.openBigImage(bean)
                // The keyboard opens only when params is present; a null params is skipped
                // silently.
                H5CallMethodNames.OPEN_KEYBOARD.typeName -> bean.params?.let { owner.showAxxKeyBoard(it) }
                H5CallMethodNames.REQUEST_SUBJECTIVE_AI_CORRECT.typeName -> owner.handleRequestSubjectiveAiCorrect(bean.params)
                H5CallMethodNames.SEND_LOG.typeName -> owner.handleSendLog(bean.params)
                H5CallMethodNames.NATIVE_SSE_REQUEST.typeName -> owner.handleNativeSseRequest(bean.params)
                H5CallMethodNames.NATIVE_SSE_CANCEL.typeName -> owner.handleNativeSseCancel(bean.params)
                H5CallMethodNames.NATIVE_NETWORK_REQUEST.typeName -> {
                    val url = bean?.params?.optString("url").orEmpty()
                    val param = owner.getNetworkRequestParam(bean.params)
                    val callBackName = bean?.params?.optString("callbackName").orEmpty()
                    val method = owner.getNetworkRequestMethod(bean.params)
                    val bodyType = owner.getNetworkRequestBodyType(bean.params)
                    // Both fields are required. For example, params with a url but no callbackName
                    // gives an empty callBackName, so an error event is posted and no request is
                    // sent.
                    if (url.isNotBlank() && callBackName.isNotBlank()) {
                        val networkCallback = NetworkCallback(owner, callBackName, url)
                        // The question id is stored before the request starts; a body that is not
                        // an object clears it to an empty string.
                        owner.interactiveViewModel.msQuestionId = if (param is JSONObject) param.optString("questionId").orEmpty() else ""
                        // Any method other than GET is logged as POST.
                        if (method == MsNetworkUtils.Method.GET) GslSaasLog.d("${owner.TAG}|nativeNetworkRequest|发起GET请求|url=$url") else GslSaasLog.d("${owner.TAG}|nativeNetworkRequest|发起POST请求|url=$url")
                        MsNetworkUtils.request(url, method, param, networkCallback, bodyType)
                    } else {
                        owner.postWebEvent("error", "nativeNetworkRequest网络请求url或callbackName为空，跳过请求")
                    }
                }
                H5CallMethodNames.SIZE_CHANGED.typeName -> {

                }
                else -> {

                }
            } }
}
