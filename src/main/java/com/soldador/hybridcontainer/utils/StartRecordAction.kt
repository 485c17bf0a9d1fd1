/*
 * Runs one start request and handles all of its engine callbacks in an inline listener. A request
 * is rejected within 1000 ms of the last accepted start, while _status is NOT_READY, or while it
 * is RUNNING. Otherwise _coreType is chosen from evaluationContent.coreType, a recorder that saves
 * a timestamped wav under mRoot is set up, and mEngine.start is called. A null return or a nonzero
 * errId sets GET_READY and reports the error; otherwise _status becomes RUNNING and START_RECORD
 * is sent. The listener sends REAL_TIME partials for en.pred.score and SUCCESS for final results,
 * resetting _status when a run ends.
 */
package com.soldador.hybridcontainer.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.GsonUtils
import com.chivox.aiengine.AudioSrc
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.EvalResultListener
import com.soldador.baselib.util.AxxUtil
import com.soldador.hybridcontainer.bean.ChivoxEngineBean
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EvaluationContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.CLICK_TOO_FAST
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ENGINE_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATING
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.FAIL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.REAL_TIME
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.START_RECORD
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.SUCCESS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.TAG
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._coreType
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.calculateLastGroupAverageScore
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.enableEnPredRealtimeResult
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.getStartJson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mEngine
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mGson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mRoot
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifyEvaluationError
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifySoundIntensity
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.operatingTime
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.recordStopFailed
import com.solvadex.base.log.LogUtil
import com.brararel.util.GskLogExpress
import com.brararel.util.SoundPoolUtil
import java.io.File
import org.json.JSONObject

/**
 * Processing logic for starting recording and evaluation
 *
 */
internal class StartRecordAction(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    private val evaluationContent: EvaluationContent,
) : () -> Unit{
        override fun invoke() {
            // Example: with the last accepted start at 5000 ms, a call at 5600 gives 600 < 1000,
            // so CLICK_TOO_FAST is sent and operatingTime stays 5000; a call at 6100 then passes.
            if (System.currentTimeMillis() - operatingTime < 1000) {
                onStartRecordStatusCallback?.onCallBack(
                    ResponseContent(
                        CLICK_TOO_FAST,
                        "\u60a8\u70b9\u51fb\u592a\u5feb\u4e86"
                    )
                )
                return
            }
            // Updated before the status checks, so requests rejected as NOT_READY or RUNNING also
            // restart the 1000 ms window.
            operatingTime = System.currentTimeMillis()
            if (_status == STATUS.NOT_READY) {
                onStartRecordStatusCallback?.onCallBack(
                    ResponseContent(
                        ENGINE_NULL,
                        "\u8bc4\u6d4b\u5f15\u64ce\u8fd8\u672a\u51c6\u5907\u597d"
                    )
                )
                return
            }
            if (_status == STATUS.RUNNING) {
                onStartRecordStatusCallback?.onCallBack(
                    ResponseContent(
                        EVALUATING,
                        "\u8fd8\u6709\u672a\u5b8c\u6210\u7684\u8bc4\u6d4b"
                    )
                )
                return
            }
            //Engine Start
            _coreType = when (evaluationContent.coreType) {
                // Only 8, 10 and 11 have their own core types; any other value, such as 9, falls
                // back to en.sent.score. _coreType is shared state that the listener below reads
                // on every result.
                8 -> "en.word.score"
                10 -> "en.pred.score"
                11 -> "en.asr.rec"
                else -> "en.sent.score"
            }

            // Reset on every start so this run does not inherit a value from an earlier one.
            enableEnPredRealtimeResult = false
            //开始的json
            val startJson = getStartJson(evaluationContent.refText)

            // The recorder is set to 2-byte samples at 16000 samples per second, which is 32000
            // bytes of audio per second per channel.
            val innerRecorder = AudioSrc.InnerRecorder()
            innerRecorder.recordParam.sampleBytes = 2
            innerRecorder.recordParam.sampleRate = 16000
            // mkdirs creates mRoot and any missing parent directories before the save file is
            // placed inside it.
            val outputFile = File(mRoot)
            if (!outputFile.exists()) {
                outputFile.mkdirs()
            }
            // The file is named by the current time in milliseconds, so starts that pass the 1000
            // ms check above get different names.
            val saveFile = File(outputFile, "${System.currentTimeMillis()}.wav")
            /**
             * 音频输出路径
             */
            innerRecorder.recordParam.saveFile = saveFile
            val tokenId = StringBuilder()
            // needDing is compared with true, so null behaves like false. When it is true, the
            // start sound plays and the calling thread sleeps 1500 ms before the engine is
            // started.
            if (evaluationContent.needDing == true) {
                SoundPoolUtil.playSound(
                    "audio/excitation_red_envelope_audio_press_start.mp3",
                    false
                )
                // 1.5秒之后开始录制
                Thread.sleep(1500)
            }
            // Collects the start parameters only for the log line. tokenId is still the empty
            // builder here because mEngine.start has not yet been called.
            val p = JSONObject()
            p.put("innerRecorder", GsonUtils.toJson(innerRecorder))
            p.put("tokenId", tokenId)
            p.put("request", startJson)
            ReportLog.method(TAG, "startRecord", "startRecordParams: $p")
            // Cleared before mEngine.start so the new run begins with the flag false.
            recordStopFailed = false
            // When mEngine is null, start is skipped and retValue is null, which the check after
            // the call treats as a failure with code 0.
            val retValue = mEngine?.start(
                AxxUtil.getApp() as Context,
                innerRecorder,
                tokenId,
                startJson,
                object : EvalResultListener {
                    // Binary results are not used.
                    override fun onBinResult(tokenId: String?, result: EvalResult?) {

                    }

                    /**
                     * evaluation result
                     */
                    override fun onEvalResult(tokenId: String?, result: EvalResult?) {
                        // Any result other than a sentence-prediction result ends RUNNING here, so
                        // a new start is accepted as soon as one arrives.
                        if (_coreType != "en.pred.score" || result == null || mEngine == null) {
                            _status = STATUS.GET_READY
                        }
                        // A null result only gets FAIL; _status was already reset by the check
                        // above.
                        if (result == null) {
                            onStartRecordStatusCallback?.onCallBack(
                                ResponseContent(
                                    FAIL,
                                    "\u672a\u77e5\u9519\u8bef"
                                )
                            )
                            return
                        }
                        // The mEngine check is repeated here, so if mEngine is null when a
                        // non-null result arrives, neither branch runs and no callback is sent.
                        if (_coreType == "en.pred.score" && mEngine != null) {
                            val rspJson = JSON.parseObject(result.text())
                            // eof 0 marks a streaming partial result; any other value is final.
                            // When eof is missing, the let block is skipped and no callback is
                            // sent, but the check after it still resets _status.
                            val eof = rspJson.getInteger("eof")
                            val resultJson = rspJson.getJSONObject("result")
                            eof?.let {
                                if (it == 0) {
                                    ReportLog.method(
                                        TAG,
                                        "startRecordByEnPredScore",
                                        "\u8bc4\u6d4b\u5185\u5bb9-\u5b9e\u65f6\u8fd4\u56de\uff1a${result.text()}"
                                    )
                                    //eof为0时为实时返回
                                    if (resultJson == null) {
                                        // A partial result without a result object reports
                                        // EVALUATION_RESULT_IS_NULL but, unlike
                                        // PredScoreEvalResultListener, keeps _status as it is, so
                                        // the run continues.
                                        onStartRecordStatusCallback?.onCallBack(
                                            ResponseContent(
                                                EVALUATION_RESULT_IS_NULL,
                                                "\u8bc4\u6d4b\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u65b0\u518d\u8bd5"
                                            )
                                        )
                                    } else {
                                        // Example: rec "good,very good," becomes "good,very good",
                                        // whose last segment gives lastSentence "very good"; a
                                        // missing rec gives an empty string.
                                        var sentence = resultJson.getString("rec") ?: ""
                                        if (sentence.endsWith(",")) {
                                            sentence = sentence.dropLast(1)
                                        }
                                        val lastSentence = sentence.split(",").lastOrNull()?.trim()
                                            ?: sentence
                                        // The realtime score is taken from
                                        // calculateLastGroupAverageScore over the whole result
                                        // object rather than from overall.
                                        val score =
                                            calculateLastGroupAverageScore(resultJson)
                                        onStartRecordStatusCallback?.onCallBack(
                                            ResponseContent(
                                                REAL_TIME,
                                                score = score,
                                                lastSentence = lastSentence,
                                            )
                                        )
                                    }
                                } else {
                                    ReportLog.method(
                                        TAG,
                                        "startRecordByEnPredScore",
                                        "\u8bc4\u6d4b\u5185\u5bb9\uff1a${JSON.toJSONString(evaluationContent)} \u8bc4\u6d4b\u8fd4\u56de\u7ed3\u679c\uff1a${result.text()}"
                                    )
                                    if (resultJson == null) {
                                        onStartRecordStatusCallback?.onCallBack(
                                            ResponseContent(
                                                EVALUATION_RESULT_IS_NULL,
                                                "\u8bc4\u6d4b\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u65b0\u518d\u8bd5"
                                            )
                                        )
                                    } else {
                                        // For a final result, overall is truncated to an Int, so
                                        // 64.8 gives 64 and a missing overall gives 0.
                                        onStartRecordStatusCallback?.onCallBack(
                                            ResponseContent(
                                                SUCCESS,
                                                score = (resultJson.getFloat("overall")
                                                    ?: 0.0f).toInt(),
                                                filePath = result.recFilePath(),
                                                tipsId = resultJson.getJSONObject("info")
                                                    ?.getString("tipId")
                                            )
                                        )
                                    }
                                }
                            }
                            // Only an explicit eof of 0 keeps RUNNING; a final eof or a missing
                            // one (null != 0) returns _status to GET_READY.
                            if (eof != 0) {
                                _status = STATUS.GET_READY
                            }
                        } else if (mEngine != null) {
                            ReportLog.method(
                                TAG,
                                "startRecord",
                                "\u8bc4\u6d4b\u5185\u5bb9\uff1a${JSON.toJSONString(evaluationContent)} \u8bc4\u6d4b\u8fd4\u56de\u7ed3\u679c\uff1a${result.text()}"
                            )
                            // Set before parsing, so the run ends as GET_READY whether or not the
                            // bean has a result.
                            _status = STATUS.GET_READY
                            // Other core types are parsed into ChivoxEngineBean with mGson. This
                            // path also returns the bean as resultBean, which the other two
                            // listeners in this package do not.
                            val chivoxEngineBean = mGson.fromJson(
                                result.text(),
                                ChivoxEngineBean::class.java
                            )
                            // A bean without a result reports EVALUATION_RESULT_IS_NULL and stops
                            // here.
                            if (null == chivoxEngineBean.result) {
                                onStartRecordStatusCallback?.onCallBack(
                                    ResponseContent(
                                        EVALUATION_RESULT_IS_NULL,
                                        "\u8bc4\u6d4b\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u65b0\u518d\u8bd5"
                                    )
                                )
                                return
                            }
                            onStartRecordStatusCallback?.onCallBack(
                                ResponseContent(
                                    SUCCESS,
                                    score = (chivoxEngineBean.result.overall ?: 0.0f).toInt(),
                                    filePath = result.recFilePath(),
                                    resultBean = chivoxEngineBean,
                                    tipsId = chivoxEngineBean.result.info?.tipId
                                )
                            )
                        }
                    }

                    /**
                     * Called when an error occurs in the evaluation
                     */
                    override fun onError(tokenId: String?, result: EvalResult?) {
                        // Any error ends the run and makes the engine startable again before
                        // notifyEvaluationError reports it.
                        _status = STATUS.GET_READY
                        LogUtil.e("startRecordByEnPredScore onError: ${result?.text()}")
                        notifyEvaluationError(result, onStartRecordStatusCallback)
                    }

                    /**
                     * sound intensity
                     */
                    override fun onSoundIntensity(tokenId: String?, result: EvalResult?) {
                        notifySoundIntensity(result, onStartRecordStatusCallback)
                    }

                    override fun onVad(tokenId: String?, result: EvalResult?) {

                    }

                    override fun onOther(tokenId: String?, result: EvalResult?) {
                    }
                }
            )
            // A failure to start, or a null return because mEngine is null, sets GET_READY and
            // reports errId as the code (0 when retValue is null), with error as the message.
            if (retValue == null || retValue.errId != 0) {
                _status = STATUS.GET_READY
                onStartRecordStatusCallback?.onCallBack(
                    ResponseContent(
                        retValue?.errId ?: 0,
                        retValue?.error
                    )
                )
                // The failure is also logged as an exception under a fixed code; when error is
                // null, the fixed fallback text is used as the message.
                GskLogExpress.exception(
                    TAG,
                    "AXX-XD050001",
                    retValue?.error ?: "\u9a70\u58f0\u8bc4\u6d4b\u5931\u8d25\u4e86"
                )
            } else {
                // RUNNING is set only after start returns success, and it stays until a final
                // result, a failed result or onError sets GET_READY.
                _status = STATUS.RUNNING
                onStartRecordStatusCallback?.onCallBack(ResponseContent(START_RECORD))
            }
        }
    }
