/*
 * Bridges two JS calls to the current hybrid container. communicationReady copies the container's
 * pageData JSON and adds user identity fields from STBaseConstants. It answers the callback with
 * status 1 and those pageParams, then tells the container communication is ready. dispatchNotice
 * forwards its arguments unchanged.
 */
package com.soldador.hybridcontainer.modules

import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.brararel.base.STBaseConstants
import org.json.JSONException
import org.json.JSONObject

class AxxHbdMultiWebviewModule : AXXBaseModule(){

    override fun getModuleName(): String = "hbdMultiWebview"

    @JSMethod(uiThread = true)
    fun communicationReady(params: String?, callback: CallBackFunction?){
        ReportLog.method(TAG, "communicationReady", "参数：$params")
        // With no current container nothing happens and the callback is never answered.
        if(currentContainer != null){
            try {
                val pageData = currentContainer?.pageData
                // pageData must be a JSON object string; a null pageData becomes the text "null",
                // which fails to parse, so the catch logs it and the callback is not called.
                val pageParams = JSONObject(pageData.toString())
                val institutionId = STBaseConstants.userInfo?.institutionId ?: ""
                pageParams.put("institutionId", institutionId)
                pageParams.put("axgStudentUserId", STBaseConstants.userId)
                pageParams.put("studentUserId", STBaseConstants.businessUserId)
                pageParams.put("avatar", STBaseConstants.userInfo?.path ?: "")
                val result = JSONObject()
                result.put("status", 1)
                result.put("pageParams", pageParams)
                ReportLog.method(TAG, "communicationReady", "参数：$result")
                // The reply goes out before the container's communicationReady runs, so an
                // exception there is logged after the page already has its parameters.
                callback?.onCallBack(result.toString())
                currentContainer?.communicationReady(params)
            }catch (throwable: Throwable){
                throwable.printStackTrace()
                ReportLog.exception(TAG, "communicationReady异常：$throwable")
            }
        }
    }

    @JSMethod(uiThread = true)
    @Throws(JSONException::class)
    fun dispatchNotice(params: String?, callback: CallBackFunction?){
        ReportLog.method(TAG, "dispatchNotice", "参数：$params")
        // Without a container the call is dropped and the callback stays unanswered.
        currentContainer?.dispatchNotice(params, callback)
    }

}
