package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * 课程试题
 */
data class TopicList(
    val rewardNumber: Long?,
    val topicId: Long?,
    val itvTopicId: Long?,
    val topicNumber: Long?,
    val display: String? = "",
    val readNumber: Long?,
    val id: Long?,
    val topicContent: Any? = null,
    val customType: String? = null,
    val audioUrl: String? = null,
    val content: String? = null,
    val randomKey: String? = null,
    val sourceKey: Int? = 0,
    val audioId: Int? = 0,
    val optionsNum: Int? = 0,
    val interactTime: Int? = 0,
    val topicTime: Int? = 0,
    val source: Int? = 0,
    val score: Int? = 0,
    val label: Any? = null,
    val topicType: Int? = 0

) : Serializable {}
