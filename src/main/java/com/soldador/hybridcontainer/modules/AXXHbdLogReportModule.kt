/*
 * Exposes page-callable methods that each take one JSON string, pick out named fields and pass
 * them to ReportLog as log records, or to LogInit as a key point. The simpler methods parse with
 * fastjson, where a missing key reads as null and is passed on unchanged. pageFlutter,
 * methodFlutter and timeLine parse with org.json, whose getters throw on a missing key, so each of
 * those records is dropped unless every field it reads is present. A null argument returns at
 * once, and any exception inside each try block is caught and ignored, so the caller never learns
 * whether a record was made. The methods share no state.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.solvadex.base.log.LogUtil

/**
 * @Description：日志埋点上报
 */
class AXXHbdLogReportModule : AXXBaseModule() {

    @JSMethod(uiThread = false)
    fun setKeyPoint(params: String?) {
        // The raw call is recorded through ReportLog before the null check and outside the try
        // block, unlike the other methods, which only write their input to LogUtil.
        ReportLog.method(TAG, "setKeyPoint", params)
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            // A null parse result skips the call; a JSON object without keyPoint still calls
            // setKeyPoint, with null.
            json?.let {
                LogInit.setKeyPoint(json.getString("keyPoint"))
            }
        } catch (_: Exception) {
        }
    }

    /**
     * tag： 当前页面的tag
     * extraValue： 附加值，json字符串，可为空
     */
    @JSMethod(uiThread = false)
    fun page(params: String?) {
        LogUtil.i("$TAG --->page --->params: $params")
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val tag = it.getString("tag")
                val extraValue = it.getString("extraValue")
                // Either value may be null when its key is absent, because fastjson's getString
                // returns null instead of throwing; the call is still made with those nulls.
                ReportLog.page(tag, extraValue)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * tag： 当前页面的tag
     *  methodName： 操作的 方法名
     *  extraValue： 附加值，json字符串，可为空
     */
    @JSMethod(uiThread = false)
    fun method(params: String?) {
        LogUtil.i("$TAG --->method --->params: $params")
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val tag = it.getString("tag")
                val methodName = it.getString("methodName")
                val extraValue = it.getString("extraValue")
                // All three values are optional in the same way; for example, {"tag":"home"}
                // reports tag "home" with null methodName and null extraValue.
                ReportLog.method(tag, methodName, extraValue)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * tag： 当前页面的tag
     * url：  网络请求的接口
     * extraValue： 附加值，json字符串，可为空
     */
    @JSMethod(uiThread = false)
    fun network(params: String?) {
        LogUtil.i("$TAG --->network --->params: $params")
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val tag = it.getString("tag")
                val url = it.getString("url")
                val extraValue = it.getString("extraValue")
                // Only tag and extraValue are forwarded here.
                ReportLog.network(tag, extraValue)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * tag： 当前页面的tag
     *  extraValue： 附加值，json字符串，可为空
     */
    @JSMethod(uiThread = false)
    fun exception(params: String?) {
        LogUtil.i("$TAG --->exception --->params: $params")
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val tag = it.getString("tag")
                val extraValue = it.getString("extraValue")
                ReportLog.exception(tag, extraValue)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * tag： 当前页面的tag 或者础操作的key
     *  extraValue： 附加值，json字符串，可为空
     */
    @JSMethod(uiThread = false)
    fun load(params: String?) {
        LogUtil.i("$TAG --->load --->params: $params")
        if (params == null) return
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val tag = it.getString("tag")
                val extraValue = it.getString("extraValue")
                // Same flow as page and exception, but routed to ReportLog.load; tag may be a page
                // tag or an operation key.
                ReportLog.load(tag, extraValue)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * tag： 当前页面的tag 或者础操作的key
     * extraValue： 日志信息
     * attrs：日志附加的其他参数
     */
    @JSMethod(uiThread = false)
    fun pageFlutter(params: String?) {
        LogUtil.i("$TAG --->pageFlutter --->params: $params")
        if (params == null) return
        try {
            // Unlike the fastjson methods, org.json throws on text that is not a JSON object and
            // on any missing required key, so the whole record is skipped silently.
            val json = org.json.JSONObject(params)
            val tag = json.getString("tag")
            val extraValue = json.getString("extraValue")
            // attrs is required: if it is absent or not an object, getJSONObject throws and
            // nothing is reported, while an empty object just adds no extra pairs.
            val jsonObject = json.getJSONObject("attrs")
            // Each attrs entry becomes a key-to-string pair, and the array is copied and grows by
            // one per key; for example, {"a":"x","b":"y"} yields ("a","x") and ("b","y").
            var os = arrayOf<Pair<String, String?>>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val s = iterator.next()
                os += s to jsonObject.getString(s)
            }
            // The collected pairs are spread as trailing varargs after tag and extraValue.
            ReportLog.page(tag, extraValue,*os)
        } catch (_: Exception) {

        }
    }

    /**
     * 对应全埋点
     * tag： 当前页面的tag 或者础操作的key
     * methodName： 操作的 方法名
     * extraValue： 日志信息
     * attrs：日志附加的其他参数
     */
    @JSMethod(uiThread = false)
    fun methodFlutter(params: String?) {
        LogUtil.i("$TAG --->methodFlutter --->params: $params")
        if (params == null) return
        try {
            val json = org.json.JSONObject(params)
            val tag = json.getString("tag")
            val methodName = json.getString("methodName")
            // methodName is required here as well, so an attrs-bearing record without it is
            // dropped.
            val extraValue = json.getString("extraValue")
            val jsonObject = json.getJSONObject("attrs")
            var os = arrayOf<Pair<String, String?>>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val s = iterator.next()
                os += s to jsonObject.getString(s)
            }
            ReportLog.method(tag, methodName, extraValue,*os)
        } catch (_: Exception) {

        }
    }

    /**
     * 时间线
     * tag： 当前页面的tag 或者础操作的key
     * extraValue： 日志信息
     * attrs：日志附加的其他参数
     */
    @JSMethod(uiThread = false)
    fun timeLine(params: String?) {
        LogUtil.i("$TAG --->timeLine --->params: $params")
        if (params == null) return
        try {
            val json = org.json.JSONObject(params)
            val tag = json.getString("tag")
            // desc is required too, and it is passed to timeLine between tag and extraValue.
            val desc = json.getString("desc")
            val extraValue = json.getString("extraValue")
            val jsonObject = json.getJSONObject("attrs")
            var os = arrayOf<Pair<String, String?>>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val s = iterator.next()
                os += s to jsonObject.getString(s)
            }
            ReportLog.timeLine(tag, desc,extraValue,*os)
        } catch (_: Exception) {

        }
    }

    override fun getModuleName(): String {
        return "hbdLogReport"
    }
}
