package com.dalnora.log

import com.dalnora.builder.GSConstants
import com.dalnora.util.Util
import java.util.Collections

/**
 * BI 日志：点击、页面、停留时长、性能四类；每条带公共字段（pd、设备、版本、用户、网络、时间 et），
 * 保存在最近日志列表中（最多 MAX_LOGS 条）
 */
object GSLogUtil {
    private const val MAX_LOGS = 500

    private val logs: MutableList<GSLog> = Collections.synchronizedList(ArrayList())

    /** 最近的日志（新的在后） */
    fun getLogs(): List<GSLog> = ArrayList(logs)

    fun initLog() {
        logs.clear()
    }

    fun clearLogs() {
        logs.clear()
    }

    fun collectLog(params: Map<String, String>) = collectLog(null, params)

    fun collectLog(pd: String?, params: Map<String, String>) = put(pd, "log", params)

    fun collectClickLog(params: Map<String, String>) = collectClickLog(null, params)

    fun collectClickLog(pd: String?, params: Map<String, String>) = put(pd, "click", params)

    fun collectClickLogIgnorePad(clickKey: String, value: String) = collectClickLogIgnorePad(null, clickKey, value)

    fun collectClickLogIgnorePad(pd: String?, clickKey: String, value: String) =
        put(pd, "click", mapOf("clickKey" to clickKey, "value" to value))

    fun collectClickLog(pad: String, clickKey: String, value: String) = collectClickLogV2(null, pad, clickKey, value)

    fun collectClickLogV2(pd: String?, pad: String, clickKey: String, value: String) =
        put(pd, "click", mapOf("pad" to pad, "clickKey" to clickKey, "value" to value))

    fun collectClickLog(type: String, pad: String, clickKey: String, value: String) =
        collectClickLogV2(null, type, pad, clickKey, value)

    fun collectClickLogV2(pd: String?, type: String, pad: String, clickKey: String, value: String) =
        put(pd, "click", mapOf("clickType" to type, "pad" to pad, "clickKey" to clickKey, "value" to value))

    fun collectPageLog(pad: String?, rPad: String?) = collectPageLogV2(null, pad, rPad, emptyMap())

    /** 电量日志：pad 为埋点 id，extParam 为业务字段 */
    fun collectBatteryLog(pad: String, extParam: Map<String, String?>) = put(null, "battery", mapOf("pad" to pad) + extParam)

    fun collectPageLogV2(pd: String?, pad: String?, rPad: String?) = collectPageLogV2(pd, pad, rPad, emptyMap())

    fun collectPageLog(pad: String?, rPad: String?, extParam: Map<String, String>) = collectPageLogV2(null, pad, rPad, extParam)

    fun collectPageLogV2(pd: String?, pad: String?, rPad: String?, extParam: Map<String, String>) =
        put(pd, "page", mapOf("pad" to pad, "rPad" to rPad) + extParam)

    fun collectPageLog(pad: String?, rPad: String?, extParam: String) = collectPageLogV2(null, pad, rPad, extParam)

    fun collectPageLogV2(pd: String?, pad: String?, rPad: String?, extParam: String) =
        put(pd, "page", mapOf("pad" to pad, "rPad" to rPad, "extParam" to extParam))

    fun collectPageRemainTime(pad: String, time: Long) = collectPageRemainTimeV2(null, pad, time, emptyMap())

    fun collectPageRemainTimeV2(pd: String?, pad: String, time: Long) = collectPageRemainTimeV2(pd, pad, time, emptyMap())

    fun collectPageRemainTime(pad: String, time: Long, extParam: Map<String, Any>) =
        collectPageRemainTimeV2(null, pad, time, extParam)

    fun collectPageRemainTimeV2(pd: String?, pad: String, time: Long, extParam: Map<String, Any>) =
        put(pd, "remainTime", mapOf("pad" to pad, "time" to time) + extParam)

    fun collectPerformanceLog(type: String, url: String, value: String) =
        collectPerformanceLogV2(null, type, url, "", value)

    fun collectPerformanceLog(type: String, pad: String, extParam: Map<String, String>) =
        collectPerformanceLogV2(null, type, pad, extParam)

    fun collectPerformanceLogV2(pd: String?, type: String, pad: String, extParam: Map<String, String>) =
        put(pd, "performance", mapOf("performanceType" to type, "pad" to pad) + extParam)

    fun collectPerformanceLog(type: String, url: String, code: String, value: String) =
        collectPerformanceLogV2(null, type, url, code, value)

    fun collectPerformanceLogV2(pd: String?, type: String, url: String, code: String, value: String) =
        put(pd, "performance", mapOf("performanceType" to type, "url" to url, "code" to code, "value" to value))

    private fun put(pd: String?, logType: String, fields: Map<String, Any?>) {
        val p = GSConstants.P
        val log = GSLog()
        log.content["pd"] = pd ?: p?.projectName?.getProjectName()
        log.content["logType"] = logType
        log.content["et"] = System.currentTimeMillis().toString()
        if (p != null) {
            log.content["deviceId"] = p.deviceId
            log.content["appVersion"] = p.appVersion
            log.content["userId"] = p.userId?.getUserId()
            log.content["phone"] = p.phoneNum?.getPhoneNum()
            log.content["screen"] = "${p.screenWidth}x${p.screenHeight}"
            log.content["os"] = p.systemVersionDisplay
            log.content["net"] = p.deviceNetWorkStatus
            log.content["lang"] = p.deviceLanguage
        }
        GSConstants.getInsId()?.let { log.content["insId"] = it }
        GSConstants.getSn()?.let { log.content["sn"] = it }
        log.content.putAll(fields)
        logs.add(log)
        while (logs.size > MAX_LOGS) logs.removeAt(0)
        Util.d("GSLogUtil $logType ${log.content}")
    }
}
