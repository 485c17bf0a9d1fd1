/*
 * Sends a failure report as JSON to a fixed alarm endpoint. sendWarn puts the key, a formatted
 * message, the threshold key and the second and threshold values into a map, and OkGo posts it
 * without waiting for the reply.
 */
package com.solvadex.net

import android.os.Build

import com.alibaba.fastjson.JSON
import com.solvadex.base.GSBaseConstants
import com.solvadex.utils.DateUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.util.HashMap

object HGoWarningUtil {
    private const val warningUrl = "https://warning.example/api/alarm/wechat"
    private const val alarmKey = "YOUR_ALARM_KEY"

    /**
     * Adds the user ID, current time, device ID, SDK level, brand and model to the caller's
     * description, code and result; trimIndent strips the shared leading spaces.
     */
    private fun buildMessage(description: String, code: Int, result: String): String {
        return """
            [学生端Android] $description->
            用户ID: ${GSBaseConstants.userId}
            发生时间: ${DateUtil.longToString(System.currentTimeMillis(), "yyyy年MM月dd日 HH时mm分")}
            错误码: $code
            错误信息: $result
            设备ID: ${GSBaseConstants.deviceInfoBean.deviceId}
            系统版本: ${Build.VERSION.SDK_INT}
            品牌: ${Build.BRAND}
            型号: ${Build.MODEL}
            """.trimIndent()
    }

    /**
     * JvmOverloads gives Java callers versions without second and threshold, which then default to
     * 5 and 10; every number is sent as a string.
     */
    @JvmOverloads
    fun sendWarn(
        thresholdKey: Int,
        description: String,
        code: Int,
        result: String,
        second: Int = 5,
        threshold: Int = 10
    ) {
        val map = HashMap<String, String>()
        map["alarmKey"] = alarmKey
        map["alarmMessage"] = buildMessage(description, code, result)
        map["thresholdKey"] = "$thresholdKey"
        map["second"] = "$second"
        map["threshold"] = "$threshold"

        OkGo.post<String>(warningUrl)
            .upJson(JSON.toJSONString(map))
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The alarm response is not used
                }
            })
    }
}
