/*
 * Three choices: none, topic ID, or topic small ID.
 */
package com.callerex.gsl.gsl_saas.ms

/**
 * x5事件归并移除过期的key策略
 */
enum class CompletedKeyStrategy {
    NONE,
    TOPIC_ID,
    TOPIC_SMALL_ID
}
