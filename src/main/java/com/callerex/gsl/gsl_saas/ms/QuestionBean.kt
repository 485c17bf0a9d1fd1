/*
 * Holds one question's data as a tree, because a question can hold sub-questions of the same type
 * in two separate lists. Every property is nullable and has a default, so a question can be built
 * from any subset of fields. The two keyboard flags default to 0 instead of null.
 */
package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

/**
 * The answer and result properties are var, so they can change after construction. The data-class
 * equals and hashCode read their current values.
 */
data class QuestionBean constructor(
    val msPushTopicId: String? = null,//推送题目业务ID
    val msPushTopicSmallId: String? = null,
    val questionId: String? = null,//题目ID
    val type: Int? = null,//题目类型
    val topicId: Int? = null,//知识点类型ID
    val topicName: String? = null,//知识点名称
    val contentKey: Long? = null,
    val contentText: String? = null,
    val contentHtml: String? = null,
    val subjectKeyboardV2: Int? = 0,//科目专用键盘
    val useCustomKeyboard: Int? = 0,//是否使用自定义键盘
    var answers: ArrayList<AnswerBean>? = null,//选项及答案

    var answerParsing: ArrayList<AnswerBean>? = null,//解析列表
    var state: Int? = null,//做题结果
    var result: Int? = null,//作答结果
    var correct: Int? = null,//正确答案
    val subjectId: Int? = null,//科目ID
    var answerVersion: Int? = null,//答题数据版本
    var myAnswers: ArrayList<String>? = null,//我的答案
    val childTopics: ArrayList<QuestionBean>? = null, //子题列表
    val children: ArrayList<QuestionBean>? = null,//子题列表
    val quickAnswerInfo: QuickAnswerInfo? = null,
    val gold: Int? = null,
    val childrenCorrectCount: Int? = null
) : Serializable
