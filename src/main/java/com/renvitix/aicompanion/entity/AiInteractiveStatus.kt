/*
 * Has only START and STOP; pausing is tracked separately by AiInteractiveBean.isPause.
 */
package com.renvitix.aicompanion.entity

/**
 * Description:Ai学伴主动性启动AI视频 状态
 */
enum class AiInteractiveStatus {
    START, STOP
}
