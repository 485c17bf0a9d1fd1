/*
 * Pairs each signaling message kind with its fixed integer code; the enum declares no lookup, so
 * matching an incoming code means comparing it against code.
 */
package com.renvitix.aicompanion.video

enum class FakeLiveSignalMessageType(val code: Int) {
    // 答题完成
    STU_FEEDBACK_ANSWER_FINISH(2050121),
    // 显示或收起屏幕
    TEA_VIDEO_STATUS_SYNC(2070104),
    // 互动题主动触发
    INTERACTIVE_SKIP(2070103),
    // 课程切换
    SWITCH_TO_CLASS_STATUS(2010304),
    // 所有人答题完成
    STU_ALL_ANSWER_FINISH(2050111),
    // 答题信令
    STU_ANSWER_INFO(2050112),
    // 老师提示语
    TEA_TIPS_WARN_MSG(2030503)
}
