package com.renvitix.aicompanion.entity

/**
 * The counts and percent are independent fields; nothing here checks that right plus wrong equals
 * total.
 */
data class AiQuestionResult(
    val videoGold: Int? = 0,//视频闯关的 金豆
    val totalGold: Int? = 0,//总金豆
    val answerGold: Int? = 0,//答题金豆

    val rightCount: Int? = 0,
    val totalCount: Int? = 0,//总数
    val wrongCount: Int? = 0,//错误数
    val rightPercent: Int? = 0,//正确率

    val taskFlag: Int? = 0,
    var scene: Int? = 0,//答题来源

    val showFlag: Int?= 0,//弹窗状态
    val activityEnterType: Int?= 0,//当前课程所在的活动
)
