package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

/**
 * Reads one server-sent event of the AI grading stream (the JSON of one event: event name, the
 * answer and grading text chunks, a sub-question's status, error text) into a Result.
 */
object SubjectiveAiCorrectSseParser {

    class Result(
        val answer: String?,
        val correctText: String?,
        val status: String?,
        val subIndex: Int,
        val judgeSubIndex: Int,
        val statusJson: JSONObject?,
        val errorMessage: String?,
        val isFinished: Boolean,
        val isError: Boolean
    )

    /**
     * @param message the event's data; text that is not JSON counts as a grading text chunk
     * @param previous the result of the event before, whose sub-question index carries over
     */
    @JvmStatic
    fun parse(message: String, previous: Result?): Result {
        val root = runCatching { JSONObject(message) }.getOrNull()
            ?: return Result(null, message, null, previous?.subIndex ?: -1, previous?.judgeSubIndex ?: -1, null, null, false, false)
        val event = root.optString("event", "message")
        // InteractiveViewModel.aiCorrectQuestion hands the stream's data on as text under "body"
        val data = root.opt("body")
        val body = data as? JSONObject ?: (data as? String)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: root
        val code = root.optInt("code", 0)
        val isError = event == "error" || code == -1 || body.optBoolean("error", false)
        val errorMessage = body.optString("errorMessage").takeIf { it.isNotBlank() }
            ?: if (isError) body.optString("message").ifBlank { "AI批改出错了，请点击重试！" } else null
        val status = body.optString("status").takeIf { body.has("status") && it.isNotBlank() }
        val subIndex = body.optInt("subIndex", previous?.subIndex ?: -1)
        val correctText = body.optString("correctText").takeIf { body.has("correctText") }
            ?: body.optJSONObject("message")?.optString("content")
        val statusJson = status?.let {
            JSONObject().put("status", it).put("subIndex", subIndex).put("correctText", correctText.orEmpty())
        }
        return Result(
            answer = body.optString("answer").takeIf { body.has("answer") },
            correctText = correctText,
            status = status,
            subIndex = subIndex,
            judgeSubIndex = body.optInt("judgeSubIndex", previous?.judgeSubIndex ?: -1),
            statusJson = statusJson,
            errorMessage = errorMessage,
            isFinished = event == "done" || body.optBoolean("finished", false),
            isError = isError
        )
    }
}
