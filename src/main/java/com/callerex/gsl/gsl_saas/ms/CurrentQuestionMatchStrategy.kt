/*
 * Matches the current question by topic ID alone or together with small ID.
 */
package com.callerex.gsl.gsl_saas.ms

/**
 * 离开结束界面自动回到最新考试父题容错策略
 */
enum class CurrentQuestionMatchStrategy {
    TOPIC_ID,
    TOPIC_ID_AND_SMALL_ID
}
