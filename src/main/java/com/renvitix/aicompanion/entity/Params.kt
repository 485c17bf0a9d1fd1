/*
 * Holds one set of per-topic settings in a data class that implements java.io.Serializable, so
 * Java serialization also needs every Msg, TopicOptionList, TopicList and SelectId it holds to be
 * serializable.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * Fields with no default, such as changci, topicId and sourceKey, must be passed to the
 * constructor. Passing null explicitly overrides a default. Changing a var field after
 * construction changes equals and hashCode. coreType defaults to 2 and isShowVoiceBar to true.
 */
data class Params (
    val changci: String,
    val totalTime: Int? = 0,
    val correctAnswer: String,
    val sentence: String?,
    var duration: Double? = 0.0,
    val interactTime: Double? = 0.0,
    val skippingTime: Double? = 0.0, //唱题进度条点击进度
    val expectCountTime: Double? = 0.0,
    val isAutoStop: Boolean,//跟读末尾
    val judgeAnswer: Boolean,
    val listDelay: Double,
    val listTime: Int ? = 0, // 总共有几遍先读，默认不跟读或者跟读总共几遍
    val msg: List<Msg> ?= ArrayList(),
    val overlapTime: Double,
    val preTime: Double,
    val redType: String,
    val theme: String? = null,
    val lastImgUrl: String? = null,
    val firstImgUrl: String? = null,
    val repeatTimes: Double,
    var errorScore: Int? = 0,
    val showTimer: Boolean,
    val teams: List<String> ?= ArrayList(),
    val topicId: Int,

    val roundId: Int ? = 0,//第几轮
    val origin: Int ? = 0,

    val sourceKey: Long,

    var voiceBarType: Int? = 0,
    //新样式的参数
    var topicType: Int? = 0, //是否是选择题
    var source: Int? = 0, //选择题传过来的，是否是选对了， 0是选错了，1是选对了
    var topicContent: String? = "",
    var hasTopicBoard: Boolean? = false,
    var optionsNum: String? = null,
    var topicOptionList: ArrayList<TopicOptionList>? = ArrayList(),
    var topicList: ArrayList<TopicList>? = ArrayList(),
    // 区分是几个大模块的问题，评测(1)/大模型(2)/全身型(3)
    var coreType: Int ? = 2,
    var isShowVoiceBar: Boolean?= true,
    var selectIds:  ArrayList<SelectId>?= null
) : Serializable
