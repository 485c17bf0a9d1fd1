package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * Callers must pass position; Java serialization also requires Params to be
 * Serializable.
 */
data class InteractiveScript(
    var pause: Boolean?=true,
    var interactFlag: String? = "",
    var scriptType: Int = 1,
    var vid: String? =null,
    var videoFragmentIndex:Int=0,
    val eventId: Double? = 0.0,
    val params: Params? = null,
    var position: Double, //人机交互时刻点
    var overallPosition: Double?=0.0,
    var type: Int?=0,//场景类型
    var isRead:Boolean = false,
    var index:Int?=0,
    var skip: Boolean = false,
    var startTime: Double? = 0.0,
    var endTime: Double? = 0.0,
    var isSelfComplete: Boolean = false,
    var isLast: Int = 0,
    var show: Boolean = false,
    var isGetAnswer: Boolean = false,
    var logRequired: Boolean = false
) : Serializable
