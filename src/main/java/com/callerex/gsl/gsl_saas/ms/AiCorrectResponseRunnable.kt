/*
 * Handles one server-sent event from an AI marking stream and turns it into exactly one callback
 * to the web page. It parses the raw response and branches on its code and event type, dispatching
 * a failure for errors and incomplete results. A "message" body is appended to the streamed text
 * and may carry a final result, which is dispatched as success. A "done" or "timeout" event falls
 * back to the score or sub-question results held in the shared refs. The shared
 * `hasDispatchedAiCorrectResult` flag is checked first and set on every dispatch path, so later
 * events for the same request are ignored.
 */
package com.callerex.gsl.gsl_saas.ms

import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.utils.mainHandler
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Ref parameters are shared mutable cells, so writes to the flag and to `flushMessage` are
 * seen by other runnables that hold the same refs.
 */
class AiCorrectResponseRunnable(
    private val hasDispatchedAiCorrectResult: Ref.BooleanRef,
    private val response: String,
    private val timeoutRunnable: Runnable,
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String,
    private val isBatchSubjectiveAiCorrect: Boolean,
    private val zongHeResults: ArrayList<ZongHeAICorrectBean>?,
    private val aiScore: Ref.IntRef,
    private val flushMessage: Ref.ObjectRef<String>
) : Runnable{

    override fun run() {
        // Once any path has answered the page, every further event from the stream is dropped
        // here.
        if (hasDispatchedAiCorrectResult.element) return
        val responseJson = JSON.parseObject(response)
        // A missing code counts as 1, so only an explicit -1 takes the failure path below; any
        // other value goes on to the event checks.
        val code = responseJson.getInteger("code") ?: 1
        if (code == -1) {
            hasDispatchedAiCorrectResult.element = true
            mainHandler?.removeCallbacks(timeoutRunnable)
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false
            fragment.dispatchJsCallback(
                callbackName,
                JSONObject().apply {
                    put("success", false)
                    put("message", "AI批改出错了，请点击重试！")
                }
            )
            return
        }

        // A missing event name is treated as "message", so a bare body is still handled as
        // streamed content.
        val event = responseJson.getString("event") ?: "message"
        val body = responseJson.getString("body") ?: ""

        if (event == "error") {
            // Any parse failure yields null and falls back to the generic retry message.
            val errorMessage = runCatching {
                val json = JSONObject(body)
                val messageValue = json.opt("message")
                val messageText = when (messageValue) {
                    is JSONObject -> messageValue.optString("content", "")
                    is String -> messageValue
                    else -> null
                }
                // A non-blank, non-null "errorMessage" wins; otherwise the message content is
                // used. For example, a body of {"message":{"content":"busy"}} with no errorMessage
                // gives "busy", while an object with only a blank content gives the default text.
                json.optString("errorMessage").takeIf { it.isNotBlank() && !json.isNull("errorMessage") } ?: messageText?.takeIf { it.isNotBlank() }
            }.getOrNull() ?: "AI批改出错了，请点击重试！"

            hasDispatchedAiCorrectResult.element = true
            mainHandler?.removeCallbacks(timeoutRunnable)
            // The stream is cancelled so that no further events arrive after the failure has been
            // reported.
            fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false

            fragment.dispatchJsCallback(
                callbackName,
                JSONObject().apply {
                    put("success", false)
                    put("message", errorMessage)
                }
            )
            return
        }

        if (event == "message" && body.isNotBlank()) {
            // The raw body is kept on the fragment even when it is not valid JSON, because the
            // append runs before parsing.
            fragment.flushContent = fragment.flushContent + body
            // Parse failures in a streamed chunk are ignored; the done/timeout handling below still runs
            runCatching {
                val json = JSONObject(body)
                // Chunks without a conversationId keep the previous value.
                fragment.conversationId = json.optString("conversationId", fragment.conversationId)
                val messageContent = json.optJSONObject("message")?.optString("content", "") ?: ""
                if (messageContent.isNotBlank()) {
                    // Content pieces accumulate across events, and the dialog is redrawn with the
                    // whole text so far each time.
                    flushMessage.element = flushMessage.element + messageContent
                    fragment.aiLoadingDialog?.showContent(flushMessage.element, null)
                }

                // A code that is missing or not numeric reads as 0 and means no error.
                val errCode = if (json.has("code")) json.optInt("code", 0) else 0
                if (errCode != 0) {
                    hasDispatchedAiCorrectResult.element = true
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    fragment.dispatchJsCallback(
                        callbackName,
                        JSONObject().apply {
                            put("success", false)
                            put("message", json.optString("errorMessage", "AI批改出错了，请点击重试！"))
                        }
                    )
                    // runCatching is inline, so this return leaves run() itself and skips the
                    // done/timeout handling below.
                    return
                }

                // A chunk with no finalResult ends only the lambda; because the event is
                // "message", neither done/timeout branch below fires and the runnable just
                // returns.
                val finalResult = json.optJSONObject("finalResult") ?: return@runCatching
                // A final result without a usable judge is reported as incomplete rather than as a
                // score of 0.
                if (!finalResult.has("judge") || finalResult.isNull("judge")) {
                    hasDispatchedAiCorrectResult.element = true
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                    fragment.hideAiLoadingFragment()
                    fragment.isAICorrecting = false
                    fragment.dispatchJsCallback(
                        callbackName,
                        JSONObject().apply {
                            put("success", false)
                            put("message", "AI批改结果不完整，请点击重试！")
                        }
                    )
                    return
                }

                val correct = finalResult.optInt("judge")
                val gold = finalResult.optInt("gold", 0)
                // An explicit JSON null is treated like absence, so the key is left out of the
                // payload.
                val answerVersion = if (finalResult.has("answerVersion") && !finalResult.isNull("answerVersion")) {
                    finalResult.opt("answerVersion")
                } else {
                    null
                }

                val payload = JSONObject().apply {
                    put("success", true)
                    // The judge value is sent under both "correct" and "result".
                    put("correct", correct)
                    put("result", correct)
                    put("gold", gold)
                    put("conversationId", fragment.conversationId)
                    if (answerVersion != null) {
                        put("answerVersion", answerVersion)
                    }
                }

                if (isBatchSubjectiveAiCorrect) {
                    val results = JSONArray()
                    val subJudgeResults = finalResult.optJSONArray("subJudgeResults")
                    subJudgeResults?.let { array ->
                        for (index in 0 until array.length()) {
                            // Entries that are not objects or lack a judge are skipped rather than
                            // failing the whole batch.
                            val temp = array.optJSONObject(index) ?: continue
                            if (!temp.has("judge") || temp.isNull("judge")) continue
                            // Without an explicit "index", numbering is 1-based by position: the
                            // entry at position 0 becomes question 1. An explicit index of 0 or
                            // below is skipped.
                            val questionNum = temp.optInt("index", index + 1)
                            if (questionNum <= 0) continue
                            results.put(
                                JSONObject().apply {
                                    put("questionNum", questionNum)
                                    put("result", temp.optInt("judge"))
                                    put("conversationId", fragment.conversationId)
                                    if (temp.has("key") && !temp.isNull("key")) {
                                        // "questionSmallId" is only added when the entry carries a
                                        // non-null key.
                                        put("questionSmallId", temp.optLong("key"))
                                    }
                                }
                            )
                        }
                    }

                    // If every sub-result was skipped, the batch is reported as incomplete, even
                    // though the overall judge was present.
                    if (results.length() == 0) {
                        hasDispatchedAiCorrectResult.element = true
                        mainHandler?.removeCallbacks(timeoutRunnable)
                        fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                        fragment.hideAiLoadingFragment()
                        fragment.isAICorrecting = false
                        fragment.dispatchJsCallback(
                            callbackName,
                            JSONObject().apply {
                                put("success", false)
                                put("message", "AI批改子题结果不完整，请点击重试！")
                            }
                        )
                        return
                    }

                    payload.put("results", results)
                }

                hasDispatchedAiCorrectResult.element = true
                mainHandler?.removeCallbacks(timeoutRunnable)
                fragment.interactiveViewModel.aiCorrectSSEEventSource?.cancel()
                fragment.hideAiLoadingFragment()
                fragment.isAICorrecting = false

                // The success callback goes first, and the web event only records it.
                fragment.dispatchJsCallback(callbackName, payload)
                fragment.postWebEvent(
                    "pigaiSuccess",
                    "主观题AI批改成功-新协议",
                    "isBatchSubjectiveAiCorrect=$isBatchSubjectiveAiCorrect correct=$correct conversationId=${fragment.conversationId} gold=$gold answerVersion=$answerVersion payload=$payload"
                )
            }
        }

        // For a batch, usable means at least one accumulated sub-result; otherwise a score of -1
        // counts as no score.
        val hasUsableResult = if (isBatchSubjectiveAiCorrect) {
            zongHeResults.isNullOrEmpty().not()
        } else {
            aiScore.element != -1
        }
        // These results come from the refs passed in, not from this event's body, so a done or
        // timeout can still succeed when earlier processing stored a score.
        if ((event == "done" || event == "timeout") && hasUsableResult) {
            hasDispatchedAiCorrectResult.element = true
            mainHandler?.removeCallbacks(timeoutRunnable)
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false

            val payload = JSONObject().apply {
                put("success", true)
                if (isBatchSubjectiveAiCorrect) {
                    val results = JSONArray()
                    // A null list gives an empty "results" array, but this branch only runs when
                    // the list is non-empty.
                    zongHeResults?.forEach { item ->
                        results.put(
                            JSONObject().apply {
                                put("questionNum", item.questionNum)
                                put("result", item.result)
                                put("conversationId", item.conversationId)
                            }
                        )
                    }
                    put("results", results)
                } else {
                    // The single-question success payload here carries only the score and
                    // conversation id, without gold or answerVersion.
                    put("correct", aiScore.element)
                    put("conversationId", fragment.conversationId)
                }
            }

            fragment.dispatchJsCallback(callbackName, payload)
            fragment.postWebEvent(
                "pigaiSuccess",
                "主观题AI批改成功",
                "isZongHe=$isBatchSubjectiveAiCorrect correct=${aiScore.element} conversationId=${fragment.conversationId} results=${JSON.toJSONString(zongHeResults)}"
            )
        } else if (event == "timeout" || event == "done") {
            hasDispatchedAiCorrectResult.element = true
            mainHandler?.removeCallbacks(timeoutRunnable)
            fragment.hideAiLoadingFragment()
            fragment.isAICorrecting = false

            fragment.dispatchJsCallback(
                callbackName,
                JSONObject().apply {
                    put("success", false)
                    put(
                        "message",
                        if (event == "timeout") "AI批改超时了，请点击重试！" else "AI批改出错了，请点击重试！"
                    )
                }
            )
            // Only batch requests also log a web error for these two cases.
            if (isBatchSubjectiveAiCorrect && event == "timeout") {
                fragment.postWebEvent("error", "返回timeout 但是分数是零")
            }
            if (isBatchSubjectiveAiCorrect && event == "done") {
                fragment.postWebEvent("error", "返回done 但是分数是零")
            }
        }
    }
}
