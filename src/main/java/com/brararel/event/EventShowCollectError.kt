package com.brararel.event

import java.io.Serializable

/**
 * 收藏老师答疑或课程出错    @param jsonPrams   ：答疑或课程id
 */
data class EventShowCollectError(var jsonPrams: String?) : Serializable
