/*
 * Maps each interaction type code to the InteractionSpec that sets its runtime strategies. The
 * specs below are indexed by code once, when the object is first used. getSpec looks a code up and
 * builds a fallback spec for any code not listed. Callers get null only when they pass no code, so
 * a non-null code always yields a usable spec.
 */
package com.callerex.gsl.gsl_saas.ms

/**
 * 互动类型 Spec 注册表。
 *
 * 统一管理各 `interactionCode` 的运行策略，按 code 反查 Spec。
 */
object InteractionSpecRegistry {

    /** 练习题。 */
    const val RESOURCE_TYPE_EXERCISE: Int = 0

    /** 单步训练。 */
    const val RESOURCE_TYPE_SINGLE_STEP_EXERCISE: Int = 2

    /** 快问快答。 */
    const val RESOURCE_TYPE_VS: Int = 1

    /** H5 互动。 */
    const val RESOURCE_TYPE_H5_INTERACTION: Int = 3

    /** 综合题。 */
    const val RESOURCE_TYPE_ZONGHE: Int = 4

    /** 妙答连连。 */
    const val RESOURCE_TYPE_QUICK_WIT: Int = 5

    /** 高频互动。 */
    const val RESOURCE_TYPE_HIGH_FREQUENCY: Int = 6

    /**
     * The map is keyed by code through associateBy, so if two specs shared a code the later entry
     * would silently replace the earlier one; here codes 0 to 6 each appear once. Fields left out
     * take the InteractionSpec defaults. For example, the exercise entry keeps
     * completedKeyStrategy NONE and pollingSilentStrategy NONE. Every entry uses
     * ContainerPage.MS_INTERACT. Code 6 is the only entry with no capabilities and a
     * renderCompletedAction other than NONE. Adding a type means adding one entry here, with its
     * capabilities chosen from InteractionCapability.
     */
    private val specMap: Map<Int, InteractionSpec> = listOf(
        InteractionSpec(
            code = RESOURCE_TYPE_EXERCISE,
            logName = InteractionType.EXERCISE.description,
            finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.PUBLISH_ANSWER,
            hideOnStop = true,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.SUBJECTIVE,
                InteractionCapability.PENCIL_BOARD
            )
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_VS,
            logName = InteractionType.VS.description,
            hideOnStop = true,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.LOCK_SCREEN_BEFORE_SUBMIT
            )
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_SINGLE_STEP_EXERCISE,
            logName = InteractionType.SINGLE_STEP_EXERCISE.description,
            completedKeyStrategy = CompletedKeyStrategy.TOPIC_SMALL_ID,
            currentQuestionMatchStrategy = CurrentQuestionMatchStrategy.TOPIC_ID_AND_SMALL_ID,
            finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.PUBLISH_ANSWER,
            hideOnStop = true,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.SINGLE_STEP_STATE_SYNC
            )
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_H5_INTERACTION,
            logName = InteractionType.H5_INTERACTION.description,
            hideOnStop = false,
            pollingSilentStrategy = PollingSilentStrategy.STATUS_EQ_1,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.SILENT_PRE_CLOSE_JS_HOOK
            ),
            bootstrapUrlPatchStrategy = BootstrapUrlPatchStrategy.APPEND_H5_PARAMS
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_ZONGHE,
            logName = "综合题",
            finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.GO_SILENT,
            hideOnStop = true,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.SUBJECTIVE,
                InteractionCapability.PENCIL_BOARD,
                InteractionCapability.SUBJECTIVE_BATCH_AI_CORRECT
            )
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_QUICK_WIT,
            logName = InteractionType.QUICK_WIT.description,
            finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.GO_SILENT,
            hideOnStop = true,
            pollingSideEffectStrategy = PollingSideEffectStrategy.QUICK_WIT_ANSWER_END,
            containerPage = ContainerPage.MS_INTERACT,
            capabilities = setOf(
                InteractionCapability.LEGACY_NATIVE_SUBMIT
            )
        ),
        InteractionSpec(
            code = RESOURCE_TYPE_HIGH_FREQUENCY,
            logName = "高频互动",
            completedKeyStrategy = CompletedKeyStrategy.TOPIC_ID,
            finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.GO_SILENT,
            hideOnStop = true,
            containerPage = ContainerPage.MS_INTERACT,
            renderCompletedAction = RenderCompletedAction.START_PLAY
        )
    ).associateBy { it.code }

    /**
     * 构建一份默认 Spec（收到 `STOP` 隐藏，作答结束后静默，`renderCompleted` 按 `topicId` 去重）。
     */
    private fun buildDefaultSpec(interactionCode: Int): InteractionSpec = InteractionSpec(
        code = interactionCode,
        logName = "互动(code=$interactionCode)",
        completedKeyStrategy = CompletedKeyStrategy.TOPIC_ID,
        finishAction = InteractiveViewModel.InteractiveAnswerFinishAction.GO_SILENT,
        hideOnStop = true,
        containerPage = ContainerPage.MS_INTERACT
    )

    /**
     * 根据 `interactionCode` 反查 Spec，未注册时回退到 [buildDefaultSpec]。
     */
    fun getSpec(interactionCode: Int?): InteractionSpec? {
        // A missing code gives no spec at all rather than the fallback, so callers must handle
        // null separately from unregistered codes.
        if (interactionCode == null) return null
        // An unregistered code, such as 99, gets a fresh default spec on each call with logName
        // "互动(code=99)". It uses the TOPIC_ID completed key, finishes with GO_SILENT and hides on
        // STOP. This differs from registered entries such as the exercise entry, which keeps
        // completedKeyStrategy NONE.
        return specMap[interactionCode] ?: buildDefaultSpec(interactionCode)
    }
}
