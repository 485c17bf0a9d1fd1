/*
 * Handles each streamed AI-correction response for a subjective question by parsing its JSON
 * envelope and reporting one success or failure payload to a named JS callback on the fragment.
 * Calls made off the main thread are re-posted to the main handler as a
 * SubjectiveAiCorrectMainRunnable built from the same arguments. On the main thread, the response
 * is checked in order for an envelope code of -1, an error event, a message event that carries a
 * final result, and a closing done or timeout event. Every path that dispatches a result first
 * sets the shared flag, removes the timeout runnable, hides the loading view and clears
 * isAICorrecting. The Ref holders are shared with the caller, so the flag, score and streamed text
 * persist across events.
 */
package com.callerex.gsl.gsl_saas.ms

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.utils.getMainHandler
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Callable as a function of the raw response string, so it can be handed directly to the event
 * stream as its per-event listener.
 */
class SubjectiveAiCorrectCallback(
    private val hasDispatchedAiCorrectResult: Ref.BooleanRef,
    private val timeoutRunnable: Runnable,
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String,
    private val isBatchSubjectiveAiCorrect: Boolean,
    private val zongHeResults: java.util.ArrayList<ZongHeAICorrectBean>?,
    private val aiScore: Ref.IntRef,
    private val flushMessage: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(response: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // SSE events arrive off the main thread; handle them on the main thread instead
            getMainHandler()?.post(
                SubjectiveAiCorrectMainRunnable(
                    hasDispatchedAiCorrectResult,
                    response,
                    timeoutRunnable,
                    fragment,
                    callbackName,
                    isBatchSubjectiveAiCorrect,
                    zongHeResults,
                    aiScore,
                    flushMessage
                )
            )

        } else {
            // Once any result has been dispatched, every later event is dropped, including late
            // chunks and done events.
            if (hasDispatchedAiCorrectResult.element) {
                return
            } else {
                val root = JSON.parseObject(response)
                // A missing code defaults to 1, so only an explicit -1 takes this failure path.
                val code = root.getInteger("code") ?: 1
                if (code == -1) {
                    hasDispatchedAiCorrectResult.element = true
                    getMainHandler()?.removeCallbacks(timeoutRunnable)
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    val errorPayload = JSONObject().apply {
                        put("success", false)
                        put("message", "AI批改出错了，请点击重试！")
                    }
                    fragment.dispatchJsCallback(callbackName, errorPayload)
                    return
                }

                // A missing event is treated as a message and a missing body as empty, so an
                // envelope with only a code still reaches the checks below.
                val event = root.getString("event") ?: "message"
                val body = root.getString("body") ?: ""
                if (event == "error") {
                    // The error text is chosen from errorMessage first, then message.content when
                    // message is an object, or message itself when it is a string, and otherwise
                    // the fixed retry text. For example, a body of {"message":"quota"} yields
                    // "quota", and a body that is not valid JSON yields the fixed text.
                    val errorMessage = runCatching {
                        val errorObj = JSONObject(body)
                        val messageValue = errorObj.opt("message")
                        val message = when (messageValue) {
                            is JSONObject -> messageValue.optString("content", "")
                            is String -> messageValue
                            else -> ""
                        }
                        (errorObj.optString("errorMessage").takeIf { it.isNotBlank() }
                            ?: message.takeIf { it.isNotBlank() } ?: "AI批改出错了，请点击重试！")
                    }.getOrDefault("AI批改出错了，请点击重试！")

                    hasDispatchedAiCorrectResult.element = true
                    getMainHandler()?.removeCallbacks(timeoutRunnable)
                    // Cancelling the event source stops further events after this failure is
                    // reported.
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

                // A message event with a blank body skips parsing and falls through to the
                // done/timeout checks, where neither branch matches.
                if (event == "message" && body.isNotBlank()) {
                    // flushContent collects the raw body strings, while flushMessage below
                    // collects only the extracted content text.
                    fragment.flushContent = fragment.flushContent + body
                    // Any exception thrown while handling a chunk, such as a body that is not
                    // JSON, is swallowed here. Each return@runCatching leaves only this block;
                    // control then reaches the hasResult check, which does nothing further for a
                    // message event.
                    runCatching {
                        val bodyJson = JSONObject(body)
                        // A chunk without a conversationId keeps the value stored on the fragment.
                        val conversationId = bodyJson.optString("conversationId", fragment.conversationId)
                        fragment.conversationId = conversationId
                        val content = bodyJson.optJSONObject("message")?.optString("content", "") ?: ""
                        if (content.isNotBlank()) {
                            // The text accumulates across chunks, so the dialog is always given
                            // the full text received so far.
                            flushMessage.element += content
                            fragment.aiLoadingDialog?.showContent(flushMessage.element, null)
                        }
                        // A missing code counts as 0; any non-zero code ends the correction as a
                        // failure.
                        val messageCode = if (bodyJson.has("code")) bodyJson.optInt("code", 0) else 0
                        if (messageCode != 0) {
                            hasDispatchedAiCorrectResult.element = true
                            getMainHandler()?.removeCallbacks(timeoutRunnable)
                            fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                            fragment.hideAiLoadingFragment()
                            fragment.isAICorrecting = false
                            val errorPayload = JSONObject().apply {
                                put("success", false)
                                put("message", bodyJson.optString("errorMessage", "AI批改出错了，请点击重试！"))
                            }
                            fragment.dispatchJsCallback(callbackName, errorPayload)
                            return@runCatching
                        }
                        val finalResult = bodyJson.optJSONObject("finalResult")
                        // A chunk without finalResult is only progress, so the handler keeps
                        // waiting for later events.
                        if (finalResult == null) {
                            return@runCatching
                        }
                        // A final result without a usable judge value is reported as incomplete
                        // instead of as a success.
                        if (!finalResult.has("judge") || finalResult.isNull("judge")) {
                            hasDispatchedAiCorrectResult.element = true
                            getMainHandler()?.removeCallbacks(timeoutRunnable)
                            fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                            fragment.hideAiLoadingFragment()
                            fragment.isAICorrecting = false
                            val errorPayload = JSONObject().apply {
                                put("success", false)
                                put("message", "AI批改结果不完整，请点击重试！")
                            }
                            fragment.dispatchJsCallback(callbackName, errorPayload)
                            return@runCatching
                        }
                        // optInt returns 0 when judge cannot be read as a number.
                        val correct = finalResult.optInt("judge")

                        val gold = finalResult.optInt("gold", 0)
                        // answerVersion is passed through unchanged, and only when it is present
                        // and not null.
                        val answerVersion = finalResult.let {
                            if (it.has("answerVersion") && !it.isNull("answerVersion")) it.opt("answerVersion") else null
                        }
                        val finish = JSONObject().apply {
                            put("success", true)
                            // correct and result both carry the same judge value.
                            put("correct", correct)
                            put("result", correct)
                            put("gold", gold)
                            put("conversationId", fragment.conversationId)
                            if (answerVersion != null) {
                                put("answerVersion", answerVersion)
                            }
                        }
                        if (isBatchSubjectiveAiCorrect) {
                            // In batch mode, each sub-result becomes one row, and items that lack
                            // a judge value are skipped.
                            val subResults = finalResult.optJSONArray("subJudgeResults")
                            val finishResults = org.json.JSONArray()
                            if (subResults != null) {
                                for (i in 0 until subResults.length()) {
                                    val item = subResults.optJSONObject(i) ?: continue
                                    if (!item.has("judge") || item.isNull("judge")) {
                                        continue
                                    }
                                    // When index is absent, the 1-based position is used, so the
                                    // third item becomes question 3. A zero or negative index
                                    // drops the row.
                                    val questionNum = item.optInt("index", i + 1)
                                    if (questionNum <= 0) {
                                        continue
                                    }
                                    val result = item.optInt("judge")
                                    val row = JSONObject().apply {
                                        put("questionNum", questionNum)
                                        put("result", result)
                                        put("conversationId", fragment.conversationId)
                                    }
                                    if (item.has("key") && !item.isNull("key")) {
                                        // The key is added as questionSmallId only when it is
                                        // present and not null.
                                        row.put("questionSmallId", item.optLong("key"))
                                    }
                                    finishResults.put(row)
                                }
                            }
                            // If every sub-result was skipped, the whole batch fails instead of
                            // reporting an empty results array.
                            if (finishResults.length() != 0) {
                                finish.put("results", finishResults)
                            } else {
                                hasDispatchedAiCorrectResult.element = true
                                getMainHandler()?.removeCallbacks(timeoutRunnable)
                                fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                                fragment.hideAiLoadingFragment()
                                fragment.isAICorrecting = false
                                val errorPayload = JSONObject().apply {
                                    put("success", false)
                                    put("message", "AI批改子题结果不完整，请点击重试！")
                                }
                                fragment.dispatchJsCallback(callbackName, errorPayload)
                                return@runCatching
                            }
                        }

                        // Success path: the flag is set before dispatch, so any event still queued
                        // is ignored.
                        hasDispatchedAiCorrectResult.element = true
                        getMainHandler()?.removeCallbacks(timeoutRunnable)
                        fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                        fragment.hideAiLoadingFragment()
                        fragment.isAICorrecting = false
                        fragment.dispatchJsCallback(callbackName, finish)
                        fragment.postWebEvent(
                            "pigaiSuccess",
                            "主观题AI批改成功-新协议",
                            "isBatchSubjectiveAiCorrect=${isBatchSubjectiveAiCorrect} correct=$correct conversationId=${fragment.conversationId} gold=$gold answerVersion=$answerVersion payload=$finish"
                        )
                        return@runCatching
                    }
                }

                // This fallback decides whether a done or timeout event still counts as a success.
                // Batch mode needs at least one entry in zongHeResults; single mode needs a score
                // other than -1.
                val hasResult = if (isBatchSubjectiveAiCorrect) {
                    !zongHeResults.isNullOrEmpty()
                } else {
                    aiScore.element != -1
                }
                if ((event == "done" || event == "timeout") && hasResult) {
                    hasDispatchedAiCorrectResult.element = true
                    getMainHandler()?.removeCallbacks(timeoutRunnable)
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    val finish = JSONObject().apply {
                        put("success", true)
                        if (isBatchSubjectiveAiCorrect) {
                            val finishResults = org.json.JSONArray()
                            // Rows are taken from the shared ZongHeAICorrectBean list rather than
                            // from this event's body.
                            zongHeResults?.forEach {
                                val row = JSONObject().apply {
                                    put("questionNum", it.questionNum)
                                    put("result", it.result)
                                    put("conversationId", it.conversationId)
                                }
                                finishResults.put(row)
                            }
                            put("results", finishResults)
                        } else {
                            // Single mode reports the shared score as correct, for example 2 when
                            // aiScore holds 2.
                            put("correct", aiScore.element)
                            put("conversationId", fragment.conversationId)
                        }
                    }
                    fragment.dispatchJsCallback(callbackName, finish)
                    fragment.postWebEvent(
                        "pigaiSuccess",
                        "主观题AI批改成功",
                        "isZongHe=${isBatchSubjectiveAiCorrect} correct=${aiScore.element} conversationId=${fragment.conversationId} results=${JSON.toJSONString(zongHeResults)}"
                    )
                } else if (event == "timeout" || event == "done") {
                    // Done or timeout with no usable result is reported as a failure; a timeout
                    // gets the timeout message and done gets the generic retry message.
                    hasDispatchedAiCorrectResult.element = true
                    getMainHandler()?.removeCallbacks(timeoutRunnable)
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    val errorPayload = JSONObject().apply {
                        put("success", false)
                        put(
                            "message",
                            if (event == "timeout") "AI批改超时了，请点击重试！" else "AI批改出错了，请点击重试！"
                        )
                    }
                    fragment.dispatchJsCallback(callbackName, errorPayload)
                    // An extra error web event is posted only in batch mode, with a label naming
                    // which closing event arrived.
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


}
