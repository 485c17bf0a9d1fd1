/*
 * Turns engine callbacks for one sentence-pronunciation evaluation into ResponseContent messages
 * on one OnStartRecordStatusCallback. Final results, empty or failed results and errors all set
 * the shared _status back to GET_READY, so a new start is accepted. Interim results and volume
 * updates leave the state unchanged. Result text is parsed with mGson into ChivoxEngineBean and
 * error text into Error, while volume text goes through fastjson. The shared voiceCallbackTime
 * throttles volume messages.
 */
package com.soldador.hybridcontainer.utils

import com.alibaba.fastjson.JSON
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.EvalResultListener
import com.soldador.hybridcontainer.bean.ChivoxEngineBean
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.Error
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATION_DETAILS_IS_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.FAIL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.REAL_TIME
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.SOUND_VOLUME
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.SUCCESS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mGson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.voiceCallbackTime
import com.solvadex.base.log.LogUtil

/**
 * 评测接口的回调
 */
class EnSentPronEvalResultListener(private val onStartRecordStatusCallback: OnStartRecordStatusCallback?) : EvalResultListener {
    /**
     * VAD, binary and other events are ignored; only results, sound intensity and errors reach the
     * callback.
     */
    override fun onVad(tokenId: String?, result: EvalResult?) {}
    override fun onEvalResult(tokenId: String?, evalResult: EvalResult?) {
        // A null result counts as a finished evaluation: the state is reset and FAIL is reported.
        if (evalResult == null) {
            _status  = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(ResponseContent(FAIL, "未知错误"))
            return
        }
        LogUtil.e("onEvalResult: ${evalResult.text()}")
        val bean = mGson.fromJson(
            evalResult.text(),
            ChivoxEngineBean::class.java
        )
        // 开始处理问题数据
        if (bean.result == null) {
            // This check runs before eof is looked at, so even an interim message without a result
            // object ends the evaluation state.
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(ResponseContent(EVALUATION_RESULT_IS_NULL, "评测失败，建议重新再试"))
            return
        }
        // A missing or empty details list also resets the state, whether or not the message is
        // final.
        if(bean.result?.details == null || bean.result?.details?.isEmpty() == true){
            _status = STATUS.GET_READY
            // 未说话
            onStartRecordStatusCallback?.onCallBack(ResponseContent(EVALUATION_DETAILS_IS_NULL, "评测失败，建议重新再试"))
            return
        }
        // 是否为最终结果
        if (bean.eof == null || bean.eof != 0) {
            // Only eof == 0 is treated as interim; a missing eof or any other value is final. The
            // float overall score is truncated by toInt, so 87.9 becomes 87, and a null score
            // becomes 0.
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    code = SUCCESS,
                    score = (bean.result?.overall ?: 0f).toInt(),
                    audioUrl = bean.audioUrl,
                    filePath = evalResult.recFilePath(),
                    tipsId = bean.result?.info?.tipId,
                )
            )
        } else {
            // For an interim message, only the last detail's text and score are sent as REAL_TIME.
            // Emptiness was already excluded above.
            bean.result?.details?.let {
                if (it.isNotEmpty()) {
                     onStartRecordStatusCallback?.onCallBack(
                        ResponseContent(
                            REAL_TIME,
                            word = it[it.size-1].text,
                            score = it[it.size-1].score
                        )
                    )
                }
            }
        }
    }

    
    override fun onSoundIntensity(tokenId: String?, result: EvalResult?) {
        // At most one volume message per 200 ms. For example, with the last one at 1000, a call at
        // 1150 is dropped and one at 1210 passes. The timestamp is updated before the null check,
        // so a null result still uses up the window.
        if (System.currentTimeMillis() - voiceCallbackTime < 200) {
            return
        }
        voiceCallbackTime = System.currentTimeMillis()
        LogUtil.e("onSoundIntensity: ${result?.text()}")
        if (result != null) {
            val json = JSON.parseObject(result.text())
            // The double intensity is truncated to Int, so 42.7 is sent as 42.
            val intensity = json.getDouble("sound_intensity")
            
            onStartRecordStatusCallback?.onCallBack(ResponseContent(SOUND_VOLUME, sound_intensity = intensity.toInt()))
        }
    
    }
    
    override fun onBinResult(tokenId: String?, result: EvalResult?) {}
    
    override fun onError(tokenId: String?, result: EvalResult?) {
        // The state is reset before anything is parsed, so even a null result leaves the engine
        // ready for a new start.
        _status = STATUS.GET_READY
        LogUtil.e("onError: ${result?.text()}")
        if (result == null) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(FAIL, "未知错误"))
            return
        }
        val error = mGson.fromJson(result.text(), Error::class.java)
        // A missing errId is reported as 0.
        onStartRecordStatusCallback?.onCallBack(ResponseContent(error.errId?:0, error.error))
    }
    
    override fun onOther(tokenId: String?, result: EvalResult?) {}
    
}
