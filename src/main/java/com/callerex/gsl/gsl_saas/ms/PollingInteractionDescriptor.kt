/*
 * Immutable result of one poll, holding the interaction type, quiz ids, progress type, status,
 * course context and raw payload string.
 */
package com.callerex.gsl.gsl_saas.ms

data class PollingInteractionDescriptor(
    /**
     * 互动类型
     */
    val interactionCode: Int?,
    /**
     * 快问快答期数id
     */
    val msPushTopicId: String?,
    /**
     * 快问快答就编id
     */
    val msPushTopicSmallId: String?,


    val progressType: Int,

    val status: Int?,
    /**
     * 课程上下文标识
     */
    val progressContext: String?,

    val rawData: String,
)
