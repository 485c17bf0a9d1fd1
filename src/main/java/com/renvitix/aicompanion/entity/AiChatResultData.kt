/*
 * Carries a nullable AI permission flag and answer URL, each defaulted.
 */
package com.renvitix.aicompanion.entity

data class AiChatResultData(
    var haveAiPermission: Int? = 0,
    var aiAnswerUrl: String? = ""
)
