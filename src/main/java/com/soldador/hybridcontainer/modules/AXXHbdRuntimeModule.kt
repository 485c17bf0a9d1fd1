/*
 * Gives web pages runtime services over the JS bridge: forwarding log lines, closing the current
 * activity, reading and writing shared-preference values, and opening native, Flutter or web pages
 * or a confirm dialog. Most methods take a JSON string, return early on null params and parse it
 * with fastjson. Exceptions are swallowed, so bad input gets no callback. Preference methods come
 * in pairs: the plain variants use the default SPUtils store, and the Name variants use a named
 * store through SharedPreferenceUtil. openNativePage picks its route from a numeric type.
 */
package com.soldador.hybridcontainer.modules

import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.soldador.routerservice.AxxRouterManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.brararel.util.WarnDialog
import org.json.JSONObject

/**
 * 运行时
 *
 */
class AXXHbdRuntimeModule : AXXBaseModule() {

    /**
     * A missing tag or message prints as "null" in the log line. Parse errors are ignored without
     * logging.
     */
    @JSMethod(uiThread = true)
    fun logD(params: String?) {
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                LogUtil.d("${it.getString("tag")} -> ${it.getString("message")}")
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun logE(params: String?) {
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                LogUtil.e("${it.getString("tag")} -> ${it.getString("message")}")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Finishes the activity only if it is not already finishing or destroyed, so repeated calls do
     * not finish it twice.
     */
    @JSMethod(uiThread = true)
    fun closeNativePage() {
        currentActivity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                it.finish()
            }
        }
    }

    /**
     * Writes to the default store. getBooleanFromSP reads the same key back.
     */
    @JSMethod(uiThread = true)
    fun putBooleanToSP(params: String?) {
        LogUtil.i("$TAG --->putBooleanToSP --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val key = data.getString("key")
                val value = data.getBoolean("value")
                SPUtils.getInstance().put(key, value)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same as putBooleanToSP, but into the store named by spName.
     */
    @JSMethod(uiThread = true)
    fun putBooleanToSPName(params: String?) {
        LogUtil.i("$TAG --->putBooleanToSPName --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val spName = data.getString("spName")
                val key = data.getString("key")
                val value = data.getBoolean("value")
                SharedPreferenceUtil.setBooleanDataIntoSP(spName, key, value)
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun putStringToSP(params: String?) {
        LogUtil.i("$TAG --->putStringToSP --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val key = data.getString("key")
                val value = data.getString("value")
                SPUtils.getInstance().put(key, value)
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun putStringToSPName(params: String?) {
        LogUtil.i("$TAG --->putStringToSPSPName --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val spName = data.getString("spName")
                val key = data.getString("key")
                val value = data.getString("value")
                SharedPreferenceUtil.setStringDataIntoSP(spName, key, value)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Replies "true" or "false" as a string, and "false" when the key is absent. There is no reply
     * if params fail to parse.
     */
    @JSMethod(uiThread = true)
    fun getBooleanFromSP(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getBooleanFromSP --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val key = data.getString("key")
                callback?.onCallBack(SPUtils.getInstance().getBoolean(key, false).toString())
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun getBooleanFromSPName(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getBooleanFromSPName --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val spName = data.getString("spName")
                val key = data.getString("key")
                callback?.onCallBack(
                    SharedPreferenceUtil.getBooleanValueFromSP(
                        spName,
                        key,
                        false
                    ).toString()
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Replies with the stored string, or "" when the key is absent.
     */
    @JSMethod(uiThread = true)
    fun getStringFromSP(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getStringFromSP --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val key = data.getString("key")
                callback?.onCallBack(SPUtils.getInstance().getString(key, ""))
            }
        } catch (e: Exception) {
        }
    }

    @JSMethod(uiThread = true)
    fun getStringFromSPName(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getStringFromSPName --->params: $params")
        params ?: return
        try {
            val data = JSON.parseObject(params)
            data?.let {
                val spName = data.getString("spName")
                val key = data.getString("key")
                callback?.onCallBack(SharedPreferenceUtil.getStringValueFromSP(spName, key, ""))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches on type. 0 routes to a native path with params copied as extras. 3 opens the
     * Flutter activity. 1 opens the web activity. 2 starts an Intent whose action is pageName. 4
     * shows a confirm dialog. Other values do nothing. Only type 4 ever uses the callback.
     */
    @JSMethod(uiThread = true)
    fun openNativePage(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->openNativePage --->params: $params")
        params ?: return
        try {
            val paramsJSONObject = JSON.parseObject(params)
            if (paramsJSONObject != null) {
                // getIntValue yields 0 when type is absent, so a missing type takes the
                // native-route branch.
                val type: Int = paramsJSONObject.getIntValue("type")
                if (type == 0 || type == 3) {
                    var pageName = paramsJSONObject.getString("pageName")
                    val jsonParams = paramsJSONObject.getJSONObject("params")
                    if (type == 0) {
                        //课程列表改跳课程讲义列表页
                        if (pageName.equals("/lessonList")) {
                            pageName = "/coursesLectureList/CoursesLectureListActivity"
                        }
                        AxxRouterManager.getInstance().build(pageName).run {
                            // Only String, Int and Boolean values are copied into the route; other
                            // types are dropped. For example, {"id":5,"name":"a","tags":[1]}
                            // passes id and name but not tags. If params is absent, jsonParams is
                            // null, forEach throws, and the catch prints it.
                            jsonParams.forEach { t, u ->
                                when (u) {
                                    is String -> withString(t, u)
                                    is Int -> withInt(t, u)
                                    is Boolean -> withBoolean(t, u)
                                }
                            }
                            navigation()
                        }
                    } else {
                        // Type 3 serializes the whole params object and URL-encodes it into the
                        // "data" extra, so the receiver must decode it.
                        AxxRouterManager.getInstance().build("/hybrid/AXXFlutterActivity")
                            .withString("pageName", pageName)
                            .withString("data", Uri.encode(jsonParams.toJSONString()))
                            .navigation()
                    }
                } else if (type == 1) {
                    val pageName = paramsJSONObject.getString("pageName")
                    val jsonParams = paramsJSONObject.getJSONObject("params")
                    // Requests for "/aiAnswerPage" are ignored, with no navigation.
                    if (!pageName.equals("/aiAnswerPage")) {
                        AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                            .withString("pageName", pageName)
                            .withString("packageTag", "axx")
                            .withString("data", Uri.encode(jsonParams.toJSONString()))
                            .withTransition(0, 0).navigation()
                    }
                } else if (type == 2) {
                    val pageName = paramsJSONObject.getString("pageName")
                    // pageName is used as the Intent action. If no activity handles it,
                    // startActivity throws, and the catch below prints it.
                    currentActivity?.startActivity(Intent(pageName))
                } else if (type == 4) {
                    val jsonParams = paramsJSONObject.getJSONObject("params")
                    // If params is absent, jsonParams is null, getString throws, and no dialog is
                    // shown.
                    val title = jsonParams.getString("title")
                    val content = jsonParams.getString("content")
                    val btnLeftText = jsonParams.getString("leftText")
                    val btnRightText = jsonParams.getString("rightText")
                    // Each dialog text falls back to built-in wording when its field is absent.
                    // Only the right button answers the page, with an empty string; the left
                    // button sends nothing.
                    WarnDialog.create()
                        .setTitle(title ?: "确认提交吗？")
                        .setContent(content ?: "你还有题目没有作答，提交后不能修改答案")
                        .setBtnLeftText(btnLeftText ?: "继续答题")
                        .setBtnRightText(btnRightText ?: "确认提交")
                        .setBtnActionListener {
                            when (it) {
                                WarnDialog.ButtonType.RIGHT -> {
                                    callback?.onCallBack("")
                                    return@setBtnActionListener
                                }
                                WarnDialog.ButtonType.LEFT -> {
                                    return@setBtnActionListener
                                }
                            }
                        }.showDialog(currentActivity!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JSMethod(uiThread = true)
    fun openNativeAction(params: String?) {
        LogUtil.i("$TAG --->openNativeAction --->params: $params")
        params ?: return
        runCatching {
            JSON.parseObject(params).getIntValue("type")
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Unlike the other methods, params are not null-checked; a parse failure lands in the empty
     * catch. Only type 1 gets a reply, {"needUpdateAppVersion":"","needUpdateSystemVersion":""},
     * built with org.json.
     */
    @JSMethod(uiThread = true)
    fun getNativeFields(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->getNativeFields --->params: $params")
        try {
            val paramsJSONObject = JSON.parseObject(params)
            val type = paramsJSONObject.getIntValue("type")
            if (type == 1) {
                val jsonObject = JSONObject()
                jsonObject.put("needUpdateAppVersion", "")
                jsonObject.put("needUpdateSystemVersion", "")
                callback?.onCallBack(jsonObject.toString())
            }
        } catch (e: Exception) {
        }
    }

    override fun getModuleName() = "hbdRuntime"
}
