/*
 * Asks the server for a distractor syllable for one syllable of a word, racing the request against
 * a five-second timeout. Local data is checked first, then a JSON body is built from the basic
 * parameters, the word and the chosen syllable. The timeout Runnable and both callbacks share one
 * flag, so whichever runs first reports the result and the others return early.
 */
package com.soldador.hybridcontainer.modules.partner

import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.brararel.util.mainHandler
import com.lzy.okgo.model.Response
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 请求学习伙伴的辅助提示。
 *
 * 返回的 `body.disturbSyllableContent` 作为诱导音节；`syllableContent` 取点击位置对应的本地音节。
 */
class PartnerPromptRequester {

    companion object {
        private const val PROMPT_URL =
            "https://learn.example/english/api/packageLearn/spell/learnPrompt"
        private const val TAG = "PartnerPromptRequester"
        // 5s 总超时
        private const val REQUEST_TIMEOUT_MS = 5_000L
    }

    fun request(
        ext: PartnerExt,
        syllableIndex: Int,
        onSuccess: (syllableContent: String, disturbSyllableContent: String) -> Unit,
        onError: (message: String) -> Unit
    ) {
        val basic = ext.basicParams
        if (basic == null) {
            onError("缺少基础参数")
            return
        }
        // getOrNull gives null for a missing entry or for an index outside the list. For example,
        // index 3 on a three-item list is reported as an error and no request is sent.
        val syllable = ext.englishAudioSettings.orEmpty().getOrNull(syllableIndex)
        if (syllable == null) {
            onError("音节索引无效")
            return
        }
        val params = JSONObject().apply {
            put("wordPackageId", basic.wordPackageID)
            put("wordUnitId", basic.wordUnitID)
            put("learningType", basic.learningType)
            put("wordUnitContentId", basic.wordUnitContentID)
            put("wordContent", ext.wordContent)
            put("syllableContent", syllable.audioTrackContent ?: "")
        }
        // Mutable box captured by both the timeout Runnable and the callback object; the first
        // path to run sets it.
        val finished = Ref.BooleanRef().apply { element = false }
        val timeout = Runnable {
            if (finished.element) return@Runnable
            finished.element = true
            onError("请求超时")
        }
        mainHandler.postDelayed(timeout, REQUEST_TIMEOUT_MS)
        GSRequest.startRequest(PROMPT_URL, params, TAG, object : GSStringCallback() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                if (finished.element) return
                finished.element = true
                mainHandler.removeCallbacks(timeout)
                try {
                    val root = JSONObject(result)
                    // Any status other than 1, including a missing status read as 0, becomes an
                    // error carrying the server's message.
                    if (root.optInt("status") != 1) {
                        throw IllegalStateException(root.optString("errorMessage"))
                    }
                    // body is read as text and parsed again, which handles a nested object as well
                    // as a JSON string.
                    val body = JSONObject(root.optString("body"))
                    val disturb = body.optString("disturbSyllableContent").takeIf { it.isNotEmpty() }
                        ?: throw IllegalStateException("辅助提示为空")
                    // The first argument is the local syllable, not a field from the response.
                    onSuccess(syllable.audioTrackContent ?: "", disturb)
                } catch (t: Throwable) {
                    onError(t.message ?: "")
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (finished.element) return
                finished.element = true
                mainHandler.removeCallbacks(timeout)
                onError(message ?: "")
            }
        })
    }
}
