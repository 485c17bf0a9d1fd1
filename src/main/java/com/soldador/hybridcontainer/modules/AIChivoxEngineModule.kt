/*
 * Exposes a speech-evaluation engine to web pages as a bridge module named hbdAIChivoxEngine,
 * covering engine start-up, several recording modes, stop, cancel and release. Each bridge method
 * logs the call, hands the work to ChivoxManagerUtil with a listener, and when the listener fires,
 * switches to the current activity's UI thread, serializes the result with fastjson and passes it
 * to the page's CallBackFunction. The choice-scoring and prediction-scoring modes also save
 * question ids from their params into the shared lesson field. They send results through
 * handleBiuEvaluationResult, which reports failures and can fetch a storage token and upload the
 * recording before replying. Reports sent through recordStartToKibana are logged only after one of
 * those two modes has set lesson. If no activity is current when a listener fires, the page never
 * gets a reply.
 */
package com.soldador.hybridcontainer.modules

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.solvadex.utils.upload.Upload
import com.lzy.okgo.model.Response

class AIChivoxEngineModule : AXXBaseModule() {
    /**
     * Report tags built by updateLesson from the most recent choice-scoring or prediction-scoring
     * params, shared by all later reports; while it is null, recordStartToKibana logs nothing, and
     * a failed parse keeps the previous tags.
     */
    private var lesson: Array<kotlin.Pair<String, String?>>? = null
    @JSMethod(uiThread = true)
    fun initAIEngine(callback: CallBackFunction?) {
        ReportLog.method(
            TAG,
            "initAIEngine",
            ""
        )
        ChivoxManagerUtil.initAIEngine(object : ChivoxManagerUtil.OnCreateStatusCallback {
            override fun onCallBack(i: Int, message: String?) {
                val activity: Activity? = currentActivity
                // The engine's status arrives through a listener and is passed back as {"code": i,
                // "message": message} on the UI thread; with no current activity the reply is
                // dropped.
                activity?.runOnUiThread {
                    val callbackParams = JSONObject()
                    callbackParams["code"] = i
                    callbackParams["message"] = message
                    callback?.onCallBack(callbackParams.toJSONString())
                }
            }
        })
    }


    @JSMethod(uiThread = true)
    fun recordStart(params: String?, callback: CallBackFunction?) {
        ReportLog.method(
            TAG,
            "recordStart",
            params
        )
        // Null params return before the engine is called, and the callback is never invoked, so
        // the page waits with no answer.
        if (params == null) {
            return
        }
        val jsonObject = JSON.parseObject(params)
        // coreType is taken from params as given, while a missing refText becomes an empty string.
        val coreType = jsonObject.getInteger("coreType")
        val refText = jsonObject.getString("refText")
        val needDing = jsonObject.getInteger("needDing")
        // Only the value 1 turns the flag on; for example needDing 0, needDing 2 or a missing key
        // all give false.
        val isNeedDing = needDing != null && needDing == 1
        ChivoxManagerUtil.startRecord(
            ChivoxManagerUtil.EvaluationContent(
                coreType,
                refText ?: "",
                isNeedDing
            ),
            object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                    LogUtil.i("$TAG --->recordStart --->onCallBack: ${JSON.toJSONString(responseContent)}")
                    // Whatever the response code, the serialized response goes to the page
                    // unchanged, so the page must check code itself; the same text is then logged
                    // through ReportLog.
                    currentActivity?.runOnUiThread {
                        if (responseContent != null && responseContent.code == ChivoxManagerUtil.SUCCESS) {
                            callback?.onCallBack(JSON.toJSONString(responseContent))
                        } else {
                            callback?.onCallBack(JSON.toJSONString(responseContent))
                        }
                        ReportLog.method(
                            TAG,
                            "recordStart",
                            "onCallBack: ${JSON.toJSONString(responseContent)}"
                        )
                    }
                }
            })

    }

    // 句子测评
    @JSMethod(uiThread = true)
    fun recordStartByEnSentPron(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG, "recordStartByEnSentPron", params)
        if (params == null) {
            return
        }
        val jsonObject = JSON.parseObject(params)
        val refText = jsonObject.getString("refText")
        val needDing = jsonObject.getInteger("needDing")
        val isNeedDing = needDing != null && needDing == 1
        // Sentence evaluation always sends coreType 0 and reads only refText and needDing from
        // params.
        ChivoxManagerUtil.startRecordByEnSentPron(
            ChivoxManagerUtil.EvaluationContent(
                coreType = 0,
                refText = refText ?: "",
                needDing = isNeedDing
            ),
            object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                    LogUtil.i("$TAG --->recordStartByEnSentPron --->onCallBack: ${JSON.toJSONString(responseContent)}")
                    currentActivity?.runOnUiThread {
                        if (responseContent != null && responseContent.code == ChivoxManagerUtil.SUCCESS) {
                            callback?.onCallBack(JSON.toJSONString(responseContent))
                        } else {
                            callback?.onCallBack(JSON.toJSONString(responseContent))
                        }
                        ReportLog.method(
                            TAG,
                            "recordStartByEnSentPron",
                            "onCallBack: ${JSON.toJSONString(responseContent)}"
                        )
                    }
                }
            })
    }

    @JSMethod(uiThread = true)
    fun recordStartByEnChocScore(params: String?, callback: CallBackFunction?) {
        if (params == null) {
            return
        }
        // Runs before the evaluation starts, so that failure and upload reports for this recording
        // carry this call's lesson and question ids.
        updateLesson(params)
        ReportLog.method(TAG, "recordStartByEnChocScore", params)
        val jsonObject = JSON.parseObject(params)
        // In this mode refText is a JSON object in params and is sent to the engine as its JSON
        // text; if the key is absent the engine gets an empty string.
        val refText = jsonObject.getJSONObject("refText")?.toJSONString() ?: ""
        val needDing = jsonObject.getInteger("needDing")
        val isNeedDing = needDing != null && needDing == 1
        // getIntValue gives 0 for a missing key, so upload happens only when params holds
        // uploadOSS set to 1, and by default the result goes back without upload.
        val uploadOSS = (jsonObject.getIntValue("uploadOSS") == 1)

        ChivoxManagerUtil.startRecordByEnChocScore(
            ChivoxManagerUtil.EvaluationContent(
                coreType = 0,
                refText = refText,
                needDing = isNeedDing
            ),
            object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                    // Codes in this set still reach the page but are not reported as failures; the
                    // prediction mode below also leaves REAL_TIME unreported.
                    handleBiuEvaluationResult(
                        "recordStartByEnChocScore",
                        responseContent,
                        uploadOSS,
                        callback,
                        setOf(ChivoxManagerUtil.SOUND_VOLUME, ChivoxManagerUtil.CLICK_TOO_FAST, ChivoxManagerUtil.EVALUATING, ChivoxManagerUtil.START_RECORD)
                    )
                }
            }
        )
    }


    @JSMethod(uiThread = true)
    fun recordStartByEnPredScore(params: String?, callback: CallBackFunction?) {
        if(params == null){
            return
        }
        updateLesson(params)
        ReportLog.method(TAG, "recordStartByEnPredScore", params)
        val jsonObject = JSON.parseObject(params)
        // Unlike the choice mode, refText here is read as a plain string.
        val refText = jsonObject.getString("refText") ?: ""
        val needDing = jsonObject.getInteger("needDing")
        val isNeedDing = needDing != null && needDing == 1
        val uploadOSS = (jsonObject.getIntValue("uploadOSS") == 1)
        ChivoxManagerUtil.startRecordByEnPredScore(
            ChivoxManagerUtil.EvaluationContent(
                coreType = 0,
                refText = refText,
                needDing = isNeedDing
            ),
            object : ChivoxManagerUtil.OnStartRecordStatusCallback {
                override fun onCallBack(responseContent: ChivoxManagerUtil.ResponseContent?) {
                    handleBiuEvaluationResult(
                        "recordStartByEnPredScore",
                        responseContent,
                        uploadOSS,
                        callback,
                        setOf(ChivoxManagerUtil.SOUND_VOLUME, ChivoxManagerUtil.CLICK_TOO_FAST, ChivoxManagerUtil.EVALUATING, ChivoxManagerUtil.REAL_TIME, ChivoxManagerUtil.START_RECORD)
                    )
                }
            }
        )
    }


    /**
     * Shared completion path for the two scoring modes, run on the UI thread. A null or
     * non-SUCCESS response is reported, unless its code is in ignoredErrorCodes, and returned at
     * once. A success is returned directly when uploadOSS is false, or else passed to
     * uploadBiuEvaluationRecord, which replies only after the upload finishes.
     */
    private fun handleBiuEvaluationResult(
        methodName: String,
        responseContent: ChivoxManagerUtil.ResponseContent?,
        uploadOSS: Boolean,
        callback: CallBackFunction?,
        ignoredErrorCodes: Set<Int>,
    ) {
        LogUtil.i("$TAG --->$methodName --->onCallBack: ${JSON.toJSONString(responseContent)}")
        currentActivity?.runOnUiThread {
            if (responseContent == null || responseContent.code != ChivoxManagerUtil.SUCCESS) {
                // ignoredErrorCodes 中的错误码不上报
                if (responseContent?.code !in ignoredErrorCodes) {
                    // Failure reports carry empty key and url and status 0; like every report,
                    // they are logged only while lesson is set.
                    recordStartToKibana(
                        "",
                        "",
                        0,
                        "AXX-JS050007",
                        "语音评测失败->错误码：${responseContent?.code} 错误信息：${responseContent?.message}"
                    )
                }
                callback?.onCallBack(JSON.toJSONString(responseContent))
                return@runOnUiThread
            }
            ReportLog.method(TAG, methodName, "onCallBack: ${JSON.toJSONString(responseContent)}")
            // Without upload the page receives the success response as the engine produced it,
            // with no key or url filled in.
            if (!uploadOSS) {
                callback?.onCallBack(JSON.toJSONString(responseContent))
                return@runOnUiThread
            }
            // No reply is sent here; the page is answered from the token and upload listeners.
            uploadBiuEvaluationRecord(methodName, responseContent, callback)
        }
    }


    /**
     * Works in two steps: request a storage token, then upload responseContent.filePath with it.
     * The same responseContent object is changed along the way, with code and message set on
     * failure and key and url set on success. It is then serialized back to the page, so the page
     * sees one object shape whatever the outcome.
     */
    private fun uploadBiuEvaluationRecord(
        methodName: String,
        responseContent: ChivoxManagerUtil.ResponseContent,
        callback: CallBackFunction?,
    ) {
        GSRequest.startRequest(
            "https://api.example/studentv2/api/common/storageToken",
            0, hashMapOf<String, String>(),
            object : GSStringCallback() {
                override fun onResponseError(
                    response: Response<*>?,
                    errCode: Int,
                    errMsg: String?
                ) {
                    recordStartToKibana(
                        "",
                        "",
                        0,
                        "AXX-JS050009",
                        "语音上传获取Token失败->code: $errCode message:$errMsg"
                    )
                    // Replaces the successful evaluation code with FAIL and a token message, so
                    // the page treats the whole operation as failed even though scoring succeeded.
                    responseContent.code = ChivoxManagerUtil.FAIL
                    responseContent.message = "token获取异常"
                    callback?.onCallBack(JSON.toJSONString(responseContent))
                }

                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: String
                ) {
                    LogUtil.i("$TAG --->$methodName --->onResponseSuccess: $code result: $result")
                    val bodyInfo = JSON.parseObject(result)
                    // Reads the token from a result shaped as {"body": {"token": ...}}.
                    val token = bodyInfo.getJSONObject("body").getString("token")
                    Upload.upload(
                        3,
                        token,
                        responseContent.filePath,
                        false,
                        true,
                        object : Upload.UploadListener {
                            override fun uploadSuccess(vararg strings: String) {
                                // The first upload string becomes key and the second becomes url;
                                // the page is answered before the success report (status 1, empty
                                // error fields) is logged.
                                responseContent.key = strings[0]
                                responseContent.url = strings[1] ?: ""
                                callback?.onCallBack(JSON.toJSONString(responseContent))
                                recordStartToKibana(
                                    responseContent.key,
                                    responseContent.url,
                                    1,
                                    "",
                                    ""
                                )
                            }

                            override fun uploadError(throwable: Throwable) {
                                recordStartToKibana(
                                    "",
                                    "",
                                    0,
                                    "AXX00015",
                                    "语音上传失败"
                                )
                                // As with a token failure, the evaluation result is marked FAIL so
                                // the page knows the recording was not stored.
                                responseContent.code = ChivoxManagerUtil.FAIL
                                responseContent.message = "录音上传失败"
                                callback?.onCallBack(JSON.toJSONString(responseContent))
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Parses params again with org.json, separately from the fastjson parse done by the callers.
     * Any parse error is swallowed by runCatching and leaves lesson unchanged. Missing ids become
     * empty strings, so partial params still replace the whole tag set.
     */
    private fun updateLesson(params: String?) {
        runCatching {
            val jsonObject = org.json.JSONObject(params)
            val lessonId = jsonObject.optString("lessonId", "")
            val knowledgeId = jsonObject.optString("knowledgeId", "")
            val topicModelId = jsonObject.optString("topicModelId", "")
            val parentQuestionId = jsonObject.optString("parentQuestionId", "")
            val questionId = jsonObject.optString("questionId", "")
            lesson = ReportTool.lesson(
                "",
                "",
                lessonId,
                knowledgeId,
                topicModelId,
                parentQuestionId,
                questionId
            )
        }
    }

    /**
     * Builds a small JSON of url and key and logs it together with the status tags and the lesson
     * tags. Each field is added only when it is non-null. Every caller here passes strings, so
     * both fields are always present. For example, a failed token request logs {"url":"","key":""}
     * with status 0 and code AXX-JS050009, while a successful upload logs the real url and key
     * with status 1.
     */
    internal fun recordStartToKibana(
        key: String?,
        url: String?,
        status: Int,
        errorCode: String?,
        errorMessage: String?,
    ) {
        val logPairs = org.json.JSONObject()
        url?.let {
            logPairs.put("url", url)
        }
        key?.let {
            logPairs.put("key", key)
        }
        lesson?.let { lesson ->
            ReportLog.method(
                TAG,
                "recordStartToKibana",
                logPairs.toString(),
                *ReportTool.status(status, errorCode, errorMessage),
                *lesson
            )
        }
    }

    @JSMethod(uiThread = true)
    fun recordStop(callback: CallBackFunction?) {
        ReportLog.method(TAG, "recordStop", "")
        // Stop follows the same pattern as initAIEngine: the engine's reply is relayed as {code,
        // message} only if an activity is current when it arrives.
        ChivoxManagerUtil.stopRecord(object : ChivoxManagerUtil.OnStopRecordStatusCallback {
            override fun onCallBack(i: Int, message: String?) {
                val activity: Activity? = currentActivity
                activity?.runOnUiThread {
                    ReportLog.method(TAG, "recordStop", "onCallBack code: $i message: $message")
                    val callbackParams = JSONObject()
                    callbackParams["code"] = i
                    callbackParams["message"] = message
                    callback?.onCallBack(callbackParams.toJSONString())
                }
            }

        })
    }


    @JSMethod(uiThread = true)
    fun cancelRecord(callback: CallBackFunction?) {
        ReportLog.method(TAG, "cancelRecord", "")
        // Cancel results are relayed the same way as stop, including the case where no activity is
        // current and nothing is sent.
        ChivoxManagerUtil.recordCancel(object : ChivoxManagerUtil.OnCancelRecordStatusCallback {
            override fun onCallBack(i: Int, message: String?) {
                val activity: Activity? = currentActivity
                activity?.runOnUiThread {
                    ReportLog.method(TAG, "cancelRecord", "onCallBack code: $i message: $message")
                    val callbackParams = JSONObject()
                    callbackParams["code"] = i
                    callbackParams["message"] = message
                    callback?.onCallBack(callbackParams.toJSONString())
                }
            }
        })
    }

    @JSMethod(uiThread = true)
    fun release(callback: CallBackFunction?) {
        ReportLog.method(TAG, "release", "")
        // Release reports only a code, so the page receives {"code": i} with no message field.
        ChivoxManagerUtil.release(object : ChivoxManagerUtil.OnReleaseStatusCallback {
            override fun onCallBack(i: Int) {
                val activity: Activity? = currentActivity
                activity?.runOnUiThread {
                    ReportLog.method(TAG, "release", "onCallBack code: $i")
                    val callbackParams = JSONObject()
                    callbackParams["code"] = i
                    callback?.onCallBack(callbackParams.toJSONString())
                }
            }
        })
    }

    /**
     * Fixed name returned through the base-class override, matched exactly as written.
     */
    override fun getModuleName(): String {
        return "hbdAIChivoxEngine"
    }
}
