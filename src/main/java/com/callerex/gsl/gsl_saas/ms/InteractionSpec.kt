package com.callerex.gsl.gsl_saas.ms

/**
 * 互动类型的声明式描述 Spec。
 *
 * 通过注册表 [InteractionSpecRegistry] 按 `interactionCode` 反查 Spec，
 * 由 Spec 决定各个运行时行为的策略。
 *
 * @property code 互动类型码（对应 [InteractionType.code]）
 * @property logName 日志用的可读名称
 * @property completedKeyStrategy `renderCompleted` 去重 key 的计算策略
 * @property currentQuestionMatchStrategy 判断当前题的匹配策略
 * @property finishAction 作答结束后的收尾动作
 * @property hideOnStop 收到 `STOP` 时是否隐藏
 * @property pollingSilentStrategy 轮询结果的静默判定策略
 * @property pollingSideEffectStrategy 轮询结果的副作用策略
 * @property containerPage 当前互动类型承载的容器页面
 * @property capabilities 运行时能力集合，详见 [InteractionCapability]
 * @property renderCompletedAction `renderCompleted` 后的附加动作
 * @property bootstrapUrlPatchStrategy 启动 URL 的补丁策略
 */
data class InteractionSpec(
    val code: Int,
    val logName: String,
    val completedKeyStrategy: CompletedKeyStrategy = CompletedKeyStrategy.NONE,
    val currentQuestionMatchStrategy: CurrentQuestionMatchStrategy = CurrentQuestionMatchStrategy.TOPIC_ID,
    val finishAction: InteractiveViewModel.InteractiveAnswerFinishAction = InteractiveViewModel.InteractiveAnswerFinishAction.NONE,
    val hideOnStop: Boolean = false,
    val pollingSilentStrategy: PollingSilentStrategy = PollingSilentStrategy.NONE,
    val pollingSideEffectStrategy: PollingSideEffectStrategy = PollingSideEffectStrategy.NONE,
    val containerPage: ContainerPage = ContainerPage.NONE,
    val capabilities: Set<InteractionCapability> = emptySet(),
    val renderCompletedAction: RenderCompletedAction = RenderCompletedAction.NONE,
    val bootstrapUrlPatchStrategy: BootstrapUrlPatchStrategy = BootstrapUrlPatchStrategy.NONE
)
