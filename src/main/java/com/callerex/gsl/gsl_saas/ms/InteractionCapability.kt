package com.callerex.gsl.gsl_saas.ms

/**
 * 互动能力标志位。
 *
 * 用于描述某个互动类型具备的运行时能力。
 * 具体能力组合见 [InteractionSpecRegistry.getSpec] 的 `capabilities` 字段。
 */
enum class InteractionCapability {

    /** 主观题。练习题与综合题具备。 */
    SUBJECTIVE,

    /** 铅笔板。练习题与综合题具备。 */
    PENCIL_BOARD,

    /** 提交前锁屏。快问快答具备。 */
    LOCK_SCREEN_BEFORE_SUBMIT,

    /** 单步训练步骤状态同步。单步训练具备。 */
    SINGLE_STEP_STATE_SYNC,

    /** 静默预关闭时的 JS 回调。H5 互动具备。 */
    SILENT_PRE_CLOSE_JS_HOOK,

    /** 原生提交路径。妙答连连具备。 */
    LEGACY_NATIVE_SUBMIT,

    /** 主观题批量 AI 批改。综合题具备。 */
    SUBJECTIVE_BATCH_AI_CORRECT
}
