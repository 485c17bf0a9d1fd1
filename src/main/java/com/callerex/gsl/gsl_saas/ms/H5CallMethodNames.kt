/*
 * Enumerates named calls, each pairing a Kotlin constant with the camel-case string kept in
 * typeName; code matching incoming names must compare against typeName, not the constant's name.
 */
package com.callerex.gsl.gsl_saas.ms

enum class H5CallMethodNames(val typeName: String) {
    RENDER_COMPLETED("renderCompleted"),
    PAGE_READY("pageReady"),
    SIZE_CHANGED("sizeChanged"),
    UPDATE_ANSWER("updateAnswer"),
    SUBMIT_FLOW_FINISHED("submitFlowFinished"),
    SUBMIT_ANSWER("submitAnswer"),
    FINISH_INTERACTION("finishInteraction"),
    SINGLE_STEP_SUBMIT_RESULT("singleStepSubmitResult"),
    SUBMIT_JUDGE_ERROR("submitJudgeError"),
    PICTURE_TAKE("pictureTake"),
    PICTURE_FULL_SCREEN("pictureFullScreen"),
    PICTURE_DELETE("pictureDelete"),
    /**
     * The string is spelled openKeyBoard with a capital B, so it differs from a plain camel-case
     * of the constant.
     */
    OPEN_KEYBOARD("openKeyBoard"),
    REQUEST_SUBJECTIVE_AI_CORRECT("requestSubjectiveAiCorrect"),
    SYNC_SUBJECTIVE_CONTEXT("syncSubjectiveContext"),
    SYNC_SUBJECTIVE_STATE("syncSubjectiveState"),
    NOTIFY_SUBJECTIVE_REPORT_AI_CORRECT("notifySubjectiveReportAICorrect"),
    NATIVE_SSE_REQUEST("nativeSseRequest"),
    NATIVE_SSE_CANCEL("nativeSseCancel"),
    SEND_LOG("sendLog"),
    NATIVE_NETWORK_REQUEST("nativeNetworkRequest"),
}
