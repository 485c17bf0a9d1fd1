package com.dalnora.log

import com.dalnora.builder.DataTrackList

/**
 * 一条 BI 日志：content 为上报字段；dataTrack、logSize 供日志查看页使用
 */
class GSLog(val content: MutableMap<String, Any?> = LinkedHashMap()) {
    var dataTrack: DataTrackList? = null
    var logSize: Int = 0
}
