package com.brararel.event

import java.io.Serializable

/**
 * 班级类型变化    @param jsonPrams    班级类型变化信息JsonString
 */
data class EventGradeChange(var jsonPrams: String?) : Serializable
