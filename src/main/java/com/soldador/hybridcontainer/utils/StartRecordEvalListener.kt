/*
 * Turns engine evaluation events into ResponseContent values for the start-record callback. Error
 * and final-result events both reset the shared status to GET_READY and then branch. "en.asr.rec"
 * results are read with fastjson and judged on their overall score and the recordStopFailed flag.
 * Other core types are parsed with Gson into ChivoxEngineBean and validated before a success is
 * reported. Sound-intensity events are throttled to at most one per 200 ms and forwarded as an
 * integer volume.
 */
package com.soldador.hybridcontainer.utils

import com.alibaba.fastjson.JSON
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.EvalResultListener
import com.soldador.hybridcontainer.bean.ChivoxEngineBean
import com.soldador.hybridcontainer.bean.VoiceEngineAsrRecBean
import com.soldador.hybridcontainer.bean.VoiceEngineAsrRecResultBean
import com.solvadex.base.log.LogUtil

/**
 * 语音评测监听
 */
class StartRecordEvalListener(
    private val onStartRecordStatusCallback: ChivoxManagerUtil.OnStartRecordStatusCallback?,
) : EvalResultListener {

    /**
     * Binary, VAD and other events are accepted but produce no callback.
     */
    override fun onBinResult(tokenId: String?, result: EvalResult?) {
    }

    override fun onVad(tokenId: String?, result: EvalResult?) {
    }

    override fun onOther(tokenId: String?, result: EvalResult?) {
    }

    override fun onError(tokenId: String?, result: EvalResult?) {
        // Status is reset before anything else, so every error path, including a null result,
        // leaves the engine ready for the next recording.
        ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.GET_READY

        LogUtil.e("onError: ${result?.text()}")
        if (result == null) {
            onStartRecordStatusCallback?.onCallBack(ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.FAIL, "未知错误"))
            return
        }
        // The error text is parsed with Gson into Error, and a missing errId is reported as 0.
        val error = ChivoxManagerUtil.mGson.fromJson(result.text(), ChivoxManagerUtil.Error::class.java)
        onStartRecordStatusCallback?.onCallBack(ChivoxManagerUtil.ResponseContent(error.errId ?: 0, error.error))
    }

    override fun onEvalResult(tokenId: String?, result: EvalResult?) {
        ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.GET_READY
        if (result == null) {
            onStartRecordStatusCallback?.onCallBack(ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.FAIL, "未知错误"))
            return
        }
        LogUtil.e("onEvalResult: ${result.text()}")

        // The branch reads the shared _coreType at the moment the result arrives, not a value
        // captured by this listener.
        if (ChivoxManagerUtil._coreType == "en.asr.rec") {
            // A text without a "result" object is reported as EVALUATION_RESULT_IS_NULL.
            val json = JSON.parseObject(result.text()).getJSONObject("result")
                ?: run {
                    onStartRecordStatusCallback?.onCallBack(
                        ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL, "评测失败，建议重新再试")
                    )
                    return
                }

            val overall = json.getInteger("overall")
            // Only an overall of exactly 0 takes this path; a missing overall falls through to the
            // full Gson parse below.
            if (overall != null && overall == 0) {
                if(ChivoxManagerUtil.recordStopFailed) {
                    //检查 recordStopFailed 如果是true 说明中断了 返回报错信息
                    onStartRecordStatusCallback?.onCallBack(
                        ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.RECORD_STOP_FAILED_AND_ZERO, "评测失败，建议重新再试")
                    )
                }
                else{
                    // A zero score without recordStopFailed still counts as success. rectime,
                    // wavetime and rec are copied from the fastjson object, and the recorded file
                    // path is attached.
                    onStartRecordStatusCallback?.onCallBack(
                        ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.SUCCESS, result = VoiceEngineAsrRecResultBean(
                            rectime = json.getInteger("rectime"),
                            wavetime = json.getInteger("wavetime"),
                            overall = overall,
                            rec = json.getString("rec")
                        ), filePath = result.recFilePath())
                    )
                }
            } else {
                // Non-zero scores are parsed again in full with Gson, and that bean's result,
                // which may be null, is returned as a success.
                val responseBean = ChivoxManagerUtil.mGson.fromJson(result.text(), VoiceEngineAsrRecBean::class.java)
                onStartRecordStatusCallback?.onCallBack(
                    ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.SUCCESS, result = responseBean?.result, filePath = result.recFilePath())
                )
            }
        } else {
            // Failed checks return in order of result, details, then phone, so each rejected
            // result gets exactly one failure code.
            val bean = ChivoxManagerUtil.mGson.fromJson(result.text(), ChivoxEngineBean::class.java)

            // 检查以下情况：
            // （1）没有result字段 （2）details是null （3）details.Size == 0   ==>失败
            if (bean.result == null) {
                onStartRecordStatusCallback?.onCallBack(
                    ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL, "评测失败，建议重新再试")
                )
                return
            }
            if (bean.result?.details.isNullOrEmpty()) {
                onStartRecordStatusCallback?.onCallBack(
                    ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.EVALUATION_DETAILS_IS_NULL, "评测失败，建议重新再试")
                )
                return
            }
            // 检查以下情况： （1）coreType是word.score （2）details第一个的phone是有数据
            // 如果必要的字段没用返回，评测失败
            if (ChivoxManagerUtil._coreType == "en.word.score" && bean?.result?.details?.get(0)?.phone.isNullOrEmpty()) {
                onStartRecordStatusCallback?.onCallBack(
                    ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.EVALUATION_PHONE_IS_NULL, "评测失败，建议重新再试")
                )
                return
            }
            // Stays empty when audioUrl is null or the conversion throws, and is then sent as
            // recordingUrl.
            var urlJinMP3 = ""
            try {
                val audioUrl = bean.audioUrl
                if (audioUrl != null) {
                    // 去掉从第一个 ':' 到第一个 '/' 之间的部分，拼成 https 的 mp3 地址
                    val start = audioUrl.indexOf(':')
                    val end = audioUrl.indexOf('/')
                    val cmp = audioUrl.substring(start, end)
                    val path = audioUrl.replace(cmp, "")
                    urlJinMP3 = "https://$path.mp3"
                }
            } catch (ignore: Throwable) {

            }
            // Success here uses the literal code 1, an overall truncated to Int (0 when absent),
            // and an empty waveUrl.
            onStartRecordStatusCallback?.onCallBack(
                ChivoxManagerUtil.ResponseContent(
                    code = 1,
                    totalScore = bean?.result?.overall?.toInt() ?: 0,
                    audioUrl = bean?.audioUrl,
                    waveUrl = "",
                    recordingUrl = urlJinMP3,
                    filePath = result.recFilePath(),
                    tipsId = bean?.result?.info?.tipId
                )
            )
        }
    }

    override fun onSoundIntensity(tokenId: String?, result: EvalResult?) {
        // Events arriving within 200 ms of the last forwarded one are dropped; the timestamp is
        // shared through ChivoxManagerUtil.
        if ((System.currentTimeMillis() - ChivoxManagerUtil.voiceCallbackTime) < 200) {
            return
        }
        ChivoxManagerUtil.voiceCallbackTime = System.currentTimeMillis()
        //{"sound_intensity":"0.000000"}
        LogUtil.e("onSoundIntensity: ${result?.text()}")

        result?.also {
            // The intensity is parsed as a double and toInt truncates it, so 0.9 is sent as 0.
            val io = JSON.parseObject(it.text()).getDouble("sound_intensity")
            onStartRecordStatusCallback?.onCallBack(
                ChivoxManagerUtil.ResponseContent(ChivoxManagerUtil.SOUND_VOLUME, sound_intensity = io.toInt())
            )
        }
    }
}
