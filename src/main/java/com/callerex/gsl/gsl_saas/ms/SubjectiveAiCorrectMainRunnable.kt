package com.callerex.gsl.gsl_saas.ms

import kotlin.jvm.internal.Ref

/**
 * Handles one AI grading event on the main thread, through the same callback and the same shared
 * refs as the event's own thread would.
 */
class SubjectiveAiCorrectMainRunnable(
    private val hasDispatchedAiCorrectResult: Ref.BooleanRef,
    private val response: String,
    private val timeoutRunnable: Runnable,
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String,
    private val isBatchSubjectiveAiCorrect: Boolean,
    private val zongHeResults: java.util.ArrayList<ZongHeAICorrectBean>?,
    private val aiScore: Ref.IntRef,
    private val flushMessage: Ref.ObjectRef<String>
) : Runnable {
    override fun run() {
        SubjectiveAiCorrectCallback(
            hasDispatchedAiCorrectResult, timeoutRunnable, fragment, callbackName,
            isBatchSubjectiveAiCorrect, zongHeResults, aiScore, flushMessage
        ).invoke(response)
    }
}
