package com.callerex.gsl.gsl_saas.ms

/** 轮询静默策略：控制在满足条件时是否静默（不走业务主流程） */
enum class PollingSilentStrategy {
    /**
     * Never silent; every result goes through the main flow.
     */
    NONE,
    /** status=1 时静默 */
    STATUS_EQ_1,
}
