/*
 * Holds study progress figures: answers, accuracy, lesson counts, study time and a tab flag.
 */
package com.renvitix.padlearningmain.entity

/**
 * Every field is nullable and defaults to 0.
 */
data class MyStudyPreviewData(
    //答对条数
    var answerCorrectNum: Int? = 0,
    //正确率
    var answerCorrectRatio: Int? = 0,
    //答题总条数
    var answerTotal: Int? = 0,
    //完成小节数量
    var finishLessonNum: Int? = 0,
    //累计学习时长
    var learnDuration: Int? = 0,
    //小节总数量
    var totalLessonNum: Int? = 0,
    //是否展示精细化页面
    var isShowPackageTab: Int? = 0,
)
