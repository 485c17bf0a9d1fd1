/*
 * Drives the AxxKeyboardManager custom keyboard from the page under "hbdKeyboard". setup
 * configures the manager with an app name and keyboard tabs for the current activity. show opens
 * the keyboard with default text, a subject type and question details, then registers a listener
 * that forwards each result string to the page callback and shows toasts. close and destroy pass
 * the current activity to the manager. Failures in these calls are caught and printed rather than
 * thrown into the bridge, and show also reports them. dispatchNotice hands its request to the
 * current container.
 */
package com.soldador.hybridcontainer.modules

import androidx.activity.ComponentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.IKeyboardEventListener
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.bean.LatexParams
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.showToastBySys
import org.json.JSONException

class AXXHbdKeybordModule : AXXBaseModule() {
    override fun getModuleName(): String {
        return "hbdKeyboard"
    }

    @JSMethod(uiThread = true)
    fun setup(params: String?) {
        LogUtil.i("$TAG --->setup --->")
        if (params == null) return
        runCatching {
            val jsonObject = JSON.parseObject(params)
            // Defaults: kbTabs falls back to the one-element array [1], and appName falls back to
            // SDKConfig.appName, then to "".
            val kbTabs: JSONArray = jsonObject.getJSONArray("kbTabs") ?: JSONArray(listOf(1))
            val appName: String = jsonObject.getString("appName") ?: SDKConfig.appName ?: ""
            // Setup is skipped when there is no current activity. A non-BaseActivity fails the
            // cast and ends in onFailure.
            getCurrentActivity()?.also { activity ->
                AxxKeyboardManager.getInstance().setup(KeyboardInitParams(appName, kbTabs), activity as BaseActivity)
            }
        }.onFailure { it.printStackTrace() }
    }

    @JSMethod(uiThread = true)
    fun show(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->show --->params: $params")
        if (params == null) {
            return
        }
        runCatching {
            // If the current activity is null or not a ComponentActivity, this cast throws and
            // show ends in onFailure without opening anything.
            val activity = getCurrentActivity() as ComponentActivity
            val jsonObject = JSON.parseObject(params)
            val defaultText: String = jsonObject?.getString("text") ?: ""
            val subjectType: Int = jsonObject?.getIntValue("subjectType") ?: 0
            // Each latexParam field defaults to 0 or "" when the object or the field is absent.
            val latexPram = jsonObject?.getJSONObject("latexParam")
            val answer: String = latexPram?.getString("answer") ?: ""
            val childIndex: Int = latexPram?.getIntValue("childIndex") ?: 0
            val lessonId: Int = latexPram?.getIntValue("lessonId") ?: 0
            val questionId: Long = latexPram?.getLongValue("questionId") ?: 0L
            val topicId: Int = latexPram?.getIntValue("topicId") ?: 0

            // School and user ids come from STBaseConstants and are converted to Int, and a
            // missing value becomes 0.
            val schoolId: Int = STBaseConstants.userInfo?.institutionId?.toInt() ?: 0
            val userId: Int = STBaseConstants.userId?.toInt() ?: 0
            // A subjectType of 0, including an absent field, is sent as 3, while {"subjectType":2}
            // keeps 2. LatexParams takes topicId, userId, lessonId, schoolId, questionId,
            // childIndex and answer in that order.
            AxxKeyboardManager.getInstance().show(
                KeyboardShowParams(
                    defaultText,
                    subjectType =  if (subjectType == 0) 3 else subjectType,//默认学科类型
                    latexParams = LatexParams(
                        topicId,
                        userId,
                        lessonId,
                        schoolId,
                        questionId,
                        childIndex,
                        answer
                    )
                ), activity
            )
            // The listener is registered for this activity after show. Each onResult passes the
            // result string unchanged to the callback from this show call.
            AxxKeyboardManager.getInstance().setOnKeyboardEventListener(activity, object : IKeyboardEventListener{
                override fun onResult(result: String) {
                    callback?.onCallBack(result)
                }

                override fun onShowToast(message: String) {
                    showToastBySys(message)
                }

            })
        }.onFailure {
            it.printStackTrace()
            // In addition to printing the stack trace, show reports its failures through
            // ReportLog.
            ReportLog.exception(TAG, "键盘show失败：$it")
        }
    }

    @JSMethod(uiThread = true)
    fun close() {
        LogUtil.i("$TAG --->close --->")
        runCatching {
            AxxKeyboardManager.getInstance().close(getCurrentActivity() as ComponentActivity)
        }.onFailure { it.printStackTrace() }
    }


    @JSMethod(uiThread = true)
    @Throws(JSONException::class)
    fun dispatchNotice(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "dispatchNotice", "参数：$params")
        // With no current container the method returns without calling the callback.
        if (getCurrentContainer() == null) return
        getCurrentContainer()?.dispatchNotice(params, callback)
    }

    @JSMethod(uiThread = true)
    fun destroy() {
        runCatching {
            AxxKeyboardManager.getInstance().destroy(getCurrentActivity() as ComponentActivity)
        }.onFailure { it.printStackTrace() }
    }
}
