/*
 * Records one interaction change; stopState defaults to 0, the in-progress state, when omitted.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class GslInteractInfoChangeBean (
    val roomId: String,      // 课堂id
    val interactId: String,  // 互动id
    val stopState: Int = 0,  // 为0时互动进行中，为1时互动结束
    val duration: Int,       // 互动时长
    val updateTime: Long     // 变更时间
)
