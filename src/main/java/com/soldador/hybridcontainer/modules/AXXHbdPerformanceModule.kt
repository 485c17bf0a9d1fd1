/*
 * Takes a page-load report that a web page sends over the JS bridge, adds native timing, device
 * data and user data to it, and passes it to ReportLog.performance as one JSON string.
 * loadEventFinish finds the container for the page's href and reads that container's Performance
 * timestamps. It writes those timestamps and two durations derived from them into the report's
 * nested performance object. Any exception while parsing or building the report is caught and
 * printed, so a malformed report is dropped with no callback.
 */
package com.soldador.hybridcontainer.modules

import android.os.Build
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.bean.Performance
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseConstants

/**
 * 性能
 *
 */
class AXXHbdPerformanceModule : AXXBaseModule() {

    /**
     * The callback is never invoked; the result goes only to the log report. The params must be a
     * JSON object with an href and a performance object. Without the performance object, the put
     * calls below throw on null, and the report is dropped by the catch.
     */
    @JSMethod(uiThread = true)
    fun loadEventFinish(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->loadEventFinish --->params: $params")
        params ?: return
        try {
            val jsonObject = JSON.parseObject(params)
            val href = jsonObject.getString("href")
            // A null or empty user id becomes "", so the user part of webviewId is never the text
            // "null".
            val userId =
                if (!LogInit.getUserId()
                        .isNullOrEmpty()
                ) LogInit.getUserId() else ""
            val container = this.getContainerByPageName(href)
            val performance: Performance? = container.performance
            // webviewId joins the user id, the device id and the root-layout start time with no
            // separators. For example, user "u1", device "d9" and start 1700 give "u1d91700". If
            // the container has no Performance, the last part prints as "null".
            jsonObject.put(
                "webviewId",
                "$userId${STBaseConstants.deviceInfoBean.deviceId}${performance?.startLoadRootLayout}"
            )
            jsonObject.put("timestamp", System.currentTimeMillis())
            // pd is added only when HybridUtil.getPd() returns non-null.
            HybridUtil.getPd()?.let {
                jsonObject.put("pd", it)
            }
            val performanceJSONObject = jsonObject.getJSONObject("performance")
            jsonObject.getJSONObject("apis")
            val startLoadRootLayout: Long? = performance?.startLoadRootLayout
            val startCreateWebview: Long? = performance?.startCreateWebview
            val startLoadUrl: Long? = performance?.startLoadUrl
            performanceJSONObject.put("startLoadRootLayout", startLoadRootLayout)
            performanceJSONObject.put("startCreateWebview", startCreateWebview)
            performanceJSONObject.put("startLoadUrl", startLoadUrl)
            // A missing timestamp counts as 0. For example, startLoadUrl 1500 and
            // startLoadRootLayout 1200 give 300. If only startLoadRootLayout is missing, the
            // result is the raw startLoadUrl.
            val nativeWhiteTiming = (startLoadUrl ?: 0) - (startLoadRootLayout ?: 0)
            performanceJSONObject.put("nativeWhiteTiming", nativeWhiteTiming)
            // The same gap measured from webview creation instead of root layout. For example,
            // startLoadUrl 1500 and startCreateWebview 1350 give 150.
            val nativeWhiteTimingIgnoreLoadRootLayout =
                (startLoadUrl ?: 0) - (startCreateWebview ?: 0)
            performanceJSONObject.put(
                "nativeWhiteTimingIgnoreLoadRootLayout",
                nativeWhiteTimingIgnoreLoadRootLayout
            )
            // This block reads identity straight from LogInit, so userId here can be null, unlike
            // the user part of webviewId.
            val jsonObjectUser = JSONObject()
            jsonObjectUser.put("versionCode", LogInit.getAppVersionCode())
            jsonObjectUser.put("versionName", LogInit.getAppVersion())
            jsonObjectUser.put("brand", Build.BRAND)
            jsonObjectUser.put("model", Build.MODEL)
            jsonObjectUser.put("os", Build.VERSION.RELEASE)
            jsonObjectUser.put("SN", LogInit.getSN())
            jsonObjectUser.put("deviceId", LogInit.getDeviceId())
            jsonObjectUser.put("userId", LogInit.getUserId())
            jsonObjectUser.put("userName", LogInit.getUserName())
            jsonObjectUser.put("userP", LogInit.getPhone())
            jsonObject.put("user", jsonObjectUser)
            ReportLog.performance(TAG, jsonObject.toJSONString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getModuleName() = "hbdPerformance"
}
