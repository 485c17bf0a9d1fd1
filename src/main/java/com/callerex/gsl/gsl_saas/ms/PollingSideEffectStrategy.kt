/*
 * Names the side effect to run after a poll result, or NONE.
 */
package com.callerex.gsl.gsl_saas.ms

enum class PollingSideEffectStrategy {
    NONE,
    /** 触发快问快答答案结束逻辑 */
    QUICK_WIT_ANSWER_END,
}
