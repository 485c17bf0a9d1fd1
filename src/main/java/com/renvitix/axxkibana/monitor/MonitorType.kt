package com.renvitix.axxkibana.monitor

/**
 * 监控日志类型，写入日志的 type 字段
 */
enum class MonitorType(val value: String) {
    NETWORK("network"),
    EXCEPTION("exception")
}
