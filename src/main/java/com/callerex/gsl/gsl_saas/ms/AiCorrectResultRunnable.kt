/*
 * Handles one server-sent event from an AI grading stream for MsPlusInteractFragment and turns it
 * into at most one JavaScript callback. The response is parsed with fastjson into a code, an event
 * name and a body. A code of -1 or an "error" event ends the exchange with a failure payload;
 * "message" events stream text into the loading dialog and may carry a finalResult; "done" or
 * "timeout" fall back to results held in zongHeResults or aiScore. The Ref wrappers are shared
 * with whoever posts this runnable, so the dispatched flag, accumulated text and score persist
 * across events. Every ending path sets the flag, removes the pending timeout from mainHandler,
 * hides the loading UI and clears isAICorrecting before dispatching.
 */
package com.callerex.gsl.gsl_saas.ms

import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.utils.mainHandler
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance is built per received event, but hasDispatchedAiCorrectResult, aiScore and
 * flushMessage are shared across instances. An aiScore of -1 is read as "no single-question score
 * yet".
 */
class AiCorrectResultRunnable(
    private val hasDispatchedAiCorrectResult: Ref.BooleanRef,
    private val response: String,
    private val timeoutRunnable: Runnable,
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String,
    private val isBatchSubjectiveAiCorrect: Boolean,
    private val zongHeResults: ArrayList<ZongHeAICorrectBean>?,
    private val aiScore: Ref.IntRef,
    private val flushMessage: Ref.ObjectRef<String>
) : Runnable {
    override fun run() {
        // Once any event has produced a callback, later events, including a late done or timeout,
        // are ignored.
        if (hasDispatchedAiCorrectResult.element) return
        val payload = JSON.parseObject(response)
        // A missing code becomes 1, so only an explicit -1 takes this early failure path.
        val errorCode = payload.getInteger("code") ?: 1
        if (errorCode == -1) {
            hasDispatchedAiCorrectResult.element = true
            // Removing the timeout runnable stops it from sending a second reply after this one;
            // when mainHandler is null nothing is removed.
            mainHandler?.removeCallbacks(timeoutRunnable)
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false
            val errorPayload = JSONObject().apply {
                put("success", false)
                put("message", "AI批改出错了，请点击重试！")
            }
            fragment.dispatchJsCallback(callbackName, errorPayload)
            return
        }

        // A missing event is treated as "message" and a missing body as empty, so a bare payload
        // is handled as an empty message chunk.
        val event = payload.getString("event") ?: "message"
        val body = payload.getString("body") ?: ""

        if (event == "error") {
            // The text is picked in this order: a non-blank root errorMessage, then
            // message.content or a plain string message, then the fixed message. For example,
            // {"message":{"content":"x"}} yields "x". If the body is not valid JSON, the fixed
            // message is used.
            val errorMessage = runCatching {
                val bodyJson = JSONObject(body)
                val contentMessage = when (val message = bodyJson.opt("message")) {
                    is JSONObject -> message.optString("content", "")
                    is String -> message
                    else -> ""
                }
                val rootErrorMessage = bodyJson.optString("errorMessage").ifBlank { null }
                rootErrorMessage ?: contentMessage.ifBlank { null } ?: "AI批改出错了，请点击重试！"
            }.getOrNull() ?: "AI批改出错了，请点击重试！"
            hasDispatchedAiCorrectResult.element = true
            mainHandler?.removeCallbacks(timeoutRunnable)
            // Cancelling the SSE source stops further events. The code -1 path above does not do
            // this.
            fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false
            val errorPayload = JSONObject().apply {
                put("success", false)
                put("message", errorMessage)
            }
            fragment.dispatchJsCallback(callbackName, errorPayload)
            return
        }

        if (event == "message" && body.isNotBlank()) {
            // The raw body is appended before parsing, so flushContent also keeps chunks that are
            // not valid JSON.
            fragment.flushContent = fragment.flushContent + body
            // runCatching swallows parse errors from this chunk. Because it is inline, each plain
            // return inside still exits run() itself.
            runCatching {
                val bodyJson = JSONObject(body)
                // When the chunk has no conversationId, the previously stored value is kept.
                fragment.conversationId = bodyJson.optString("conversationId", fragment.conversationId)

                val messageDelta = bodyJson.optJSONObject("message")?.optString("content", "").orEmpty()
                if (messageDelta.isNotBlank()) {
                    // Deltas are concatenated, so the dialog always shows the full text received
                    // so far rather than only the last piece.
                    flushMessage.element += messageDelta
                    fragment.aiLoadingDialog?.showContent(flushMessage.element, null)
                }

                // An absent code counts as 0, meaning success. Any non-zero value ends the
                // exchange using the body's errorMessage.
                val resultCode = if (bodyJson.has("code")) bodyJson.optInt("code", 0) else 0
                if (resultCode != 0) {
                    hasDispatchedAiCorrectResult.element = true
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    val errorPayload = JSONObject().apply {
                        put("success", false)
                        put("message", bodyJson.optString("errorMessage", "AI批改出错了，请点击重试！"))
                    }
                    fragment.dispatchJsCallback(callbackName, errorPayload)
                    return
                }

                // A chunk without finalResult is only streamed text. Leaving the lambda here falls
                // through to the done/timeout check, which does not match "message".
                val finalResult = bodyJson.optJSONObject("finalResult") ?: return@runCatching
                // A finalResult whose judge is missing or null is reported as incomplete instead
                // of defaulting to 0.
                if (!finalResult.has("judge") || finalResult.isNull("judge")) {
                    hasDispatchedAiCorrectResult.element = true
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    val errorPayload = JSONObject().apply {
                        put("success", false)
                        put("message", "AI批改结果不完整，请点击重试！")
                    }
                    fragment.dispatchJsCallback(callbackName, errorPayload)
                    return
                }

                // The same judge value is sent under both "correct" and "result".
                val correct = finalResult.optInt("judge")
                val gold = finalResult.optInt("gold", 0)
                // answerVersion is passed on with whatever JSON type it has, and is added only
                // when present and non-null.
                val answerVersion = if (finalResult.has("answerVersion") && !finalResult.isNull("answerVersion")) {
                    finalResult.opt("answerVersion")
                } else {
                    null
                }
                val callbackPayload = JSONObject().apply {
                    put("success", true)
                    put("correct", correct)
                    put("result", correct)
                    put("gold", gold)
                    put("conversationId", fragment.conversationId)
                    answerVersion?.let { put("answerVersion", it) }
                }
                // In batch mode each sub-judgement becomes its own entry. Entries without a judge,
                // or with a question number of 0 or below, are dropped.
                if (isBatchSubjectiveAiCorrect) {
                    val subJudgeResults = finalResult.optJSONArray("subJudgeResults")
                    val callbackResults = JSONArray()
                    if (subJudgeResults != null) {
                        for (index in 0 until subJudgeResults.length()) {
                            val itemObj = subJudgeResults.optJSONObject(index) ?: continue
                            if (!itemObj.has("judge") || itemObj.isNull("judge")) {
                                continue
                            }
                            // With no "index" field the position is used, counting from 1. For
                            // example, the item at position 0 becomes question 1, while an
                            // explicit "index":0 is skipped by the check below.
                            val questionNum = itemObj.optInt("index", index + 1)
                            if (questionNum <= 0) {
                                continue
                            }
                            val resultItem = JSONObject().apply {
                                put("questionNum", questionNum)
                                put("result", itemObj.optInt("judge"))
                                put("conversationId", fragment.conversationId)
                                if (itemObj.has("key") && !itemObj.isNull("key")) {
                                    put("questionSmallId", itemObj.optLong("key"))
                                }
                            }
                            callbackResults.put(resultItem)
                        }
                    }
                    // If every sub-result was dropped, the call fails even though the top-level
                    // judge was present.
                    if (callbackResults.length() == 0) {
                        hasDispatchedAiCorrectResult.element = true
                        mainHandler?.removeCallbacks(timeoutRunnable)
                        fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                        fragment.hideAiLoadingFragment()
                        fragment.isAICorrecting = false
                        val errorPayload = JSONObject().apply {
                            put("success", false)
                            put("message", "AI批改子题结果不完整，请点击重试！")
                        }
                        fragment.dispatchJsCallback(callbackName, errorPayload)
                        return
                    }
                    callbackPayload.put("results", callbackResults)
                }
                // Success path: the flag is set before the callback so that later events exit at
                // the top.
                hasDispatchedAiCorrectResult.element = true
                mainHandler?.removeCallbacks(timeoutRunnable)
                fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                fragment.hideAiLoadingFragment()
                fragment.isAICorrecting = false
                fragment.dispatchJsCallback(callbackName, callbackPayload)
                fragment.postWebEvent(
                    "pigaiSuccess",
                    "主观题AI批改成功-新协议",
                    "isBatchSubjectiveAiCorrect=$isBatchSubjectiveAiCorrect correct=$correct conversationId=${fragment.conversationId} gold=$gold answerVersion=$answerVersion payload=$callbackPayload"
                )
            }
        }

        // For done or timeout, a result counts as present when the batch list is non-empty, or
        // when aiScore has moved off -1 for a single question.
        val hasFinalResult = if (isBatchSubjectiveAiCorrect) {
            !zongHeResults.isNullOrEmpty()
        } else {
            aiScore.element != -1
        }
        if (event == "done" || event == "timeout") {
            if (hasFinalResult) {
                hasDispatchedAiCorrectResult.element = true
                mainHandler?.removeCallbacks(timeoutRunnable)
                fragment.hideAiLoadingFragment()
                fragment.isAICorrecting = false
                val callbackPayload = JSONObject().apply {
                    put("success", true)
                    if (isBatchSubjectiveAiCorrect) {
                        val callbackResults = JSONArray()
                        // Each stored batch result is copied with its own conversationId rather
                        // than the fragment's current one.
                        zongHeResults?.forEach { result ->
                            callbackResults.put(
                                JSONObject().apply {
                                    put("questionNum", result.questionNum)
                                    put("result", result.result)
                                    put("conversationId", result.conversationId)
                                }
                            )
                        }
                        put("results", callbackResults)
                    } else {
                        // In single-question mode aiScore itself is sent as "correct".
                        put("correct", aiScore.element)
                        put("conversationId", fragment.conversationId)
                    }
                }
                fragment.dispatchJsCallback(callbackName, callbackPayload)
                fragment.postWebEvent(
                    "pigaiSuccess",
                    "主观题AI批改成功",
                    "isZongHe=$isBatchSubjectiveAiCorrect correct=${aiScore.element} conversationId=${fragment.conversationId} results=${JSON.toJSONString(zongHeResults)}"
                )
            } else {
                hasDispatchedAiCorrectResult.element = true
                mainHandler?.removeCallbacks(timeoutRunnable)
                fragment.hideAiLoadingFragment()
                fragment.isAICorrecting = false
                // The failure text distinguishes a timeout from a plain done that arrived without
                // a result.
                val message = if (event == "timeout") "AI批改超时了，请点击重试！" else "AI批改出错了，请点击重试！"
                val errorPayload = JSONObject().apply {
                    put("success", false)
                    put("message", message)
                }
                fragment.dispatchJsCallback(callbackName, errorPayload)
                // In batch mode, an extra error web event records which of the two events ended
                // without results.
                if (isBatchSubjectiveAiCorrect && event == "timeout") {
                    fragment.postWebEvent("error", "返回timeout 但是分数是零")
                }
                if (isBatchSubjectiveAiCorrect && event == "done") {
                    fragment.postWebEvent("error", "返回done 但是分数是零")
                }
            }
        }
    }
}
