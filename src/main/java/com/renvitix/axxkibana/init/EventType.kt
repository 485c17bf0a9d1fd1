package com.renvitix.axxkibana.init

/**
 * 日志事件类型，写入日志的 eventType 字段
 */
enum class EventType(val value: String) {
    INFO("info"),
    EXCEPTION("exception"),
    METHOD("method"),
    PAGE("page"),
    NETWORK("network"),
    LOAD("load"),
    PERFORMANCE("performance"),
    TIMELINE("timeline")
}
