package com.renvitix.axxkibana.monitor

/**
 * 监控日志入口：类型与字段交给 MonitorLogUploader 排队上传
 */
object MonitorLog {
    fun post(type: MonitorType, vararg attrs: Pair<String, Any?>) {
        MonitorLogUploader.putLog {
            put("type", type.value)
            attrs.forEach { (k, v) -> put(k, v ?: "") }
        }
    }
}
