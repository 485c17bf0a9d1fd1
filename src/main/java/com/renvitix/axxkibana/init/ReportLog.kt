package com.renvitix.axxkibana.init

import com.renvitix.axxkibana.kibana.AXXLogUtil
import org.json.JSONObject

/**
 * 业务日志入口：按类型写入 Kibana 日志（AXXLogUtil），attrs 作为附加字段写入 extraValue 之后
 */
object ReportLog {

    fun method(tag: String?, methodName: String, extra: String?, vararg attrs: Pair<String, String?>) {
        AXXLogUtil.collectUserLog(tag, methodName, EventType.METHOD.value, merge(extra, attrs))
    }

    fun timeLine(tag: String?, event: String?, extra: String? = null, vararg attrs: Pair<String, String?>) {
        AXXLogUtil.collectTimeLineLog(tag, event, EventType.TIMELINE.value, merge(extra, attrs))
    }

    fun exception(event: String?, params: String?, vararg attrs: Pair<String, String?>) {
        post(event, EventType.EXCEPTION, params, *attrs)
    }

    fun load(tag: String?, extra: String?, vararg attrs: Pair<String, String?>) {
        post(tag, EventType.LOAD, extra, *attrs)
    }

    fun page(tag: String?, extra: String?, vararg attrs: Pair<String, String?>) {
        post(tag, EventType.PAGE, extra, *attrs)
    }

    fun network(tag: String?, extra: String?, vararg attrs: Pair<String, String?>) {
        post(tag, EventType.NETWORK, extra, *attrs)
    }

    fun performance(tag: String?, extra: String?, vararg attrs: Pair<String, String?>) {
        post(tag, EventType.PERFORMANCE, extra, *attrs)
    }

    fun post(tag: String?, type: EventType, extra: String?, vararg attrs: Pair<String, String?>) {
        AXXLogUtil.collectUserLog(tag, type.value, type.value, merge(extra, attrs))
    }

    /** 无附加字段时原样返回 extra；否则 {"extra":…, key:value…} */
    private fun merge(extra: String?, attrs: Array<out Pair<String, String?>>): String? {
        if (attrs.isEmpty()) return extra
        val json = JSONObject()
        json.put("extra", extra ?: "")
        attrs.forEach { (k, v) -> json.put(k, v ?: "") }
        return json.toString()
    }
}
