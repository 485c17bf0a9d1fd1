package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * 课程试题选项
 */
data class TopicOptionList(
    val optionContent: String? = null,
    val sort: Int? = 0,
    val optionValue: String? = null,

    ) : Serializable
