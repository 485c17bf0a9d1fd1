/*
 * Holds one message's fields as an immutable, Java-serializable value; every property is nullable
 * and defaulted, so a Msg can be built with no arguments.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * Serialization fails at runtime if topicContent or label holds a non-Serializable object.
 */
data class Msg(
    val topicContent: Any? = null,
    val customType: String? = null,
    val audioUrl: String? = null,
    val content: String? = null,
    val randomKey: String? = null,
    val display: String? = null,
    val id: String? = null,
    val rewardNumber: Double? = 0.0,
    val topicNumber: Double? = 0.0,
    val readNumber: Double? = 0.0,
    val sourceKey: Int? = 0,
    val topicId: Int? = 0,
    val audioId: Int? = 0,
    val optionsNum: Int? = 0,
    val interactTime: Int? = 0,
    val topicTime: Int? = 0,
    val source: Int? = 0,
    val score: Int? = 0,
    val label: Any? = null,
    val topicType: Int? = 0) : Serializable
