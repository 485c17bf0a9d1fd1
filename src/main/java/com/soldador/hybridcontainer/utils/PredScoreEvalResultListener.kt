/*
 * Receives the engine's callbacks for one scoring run and turns each into a ResponseContent for
 * the caller, telling streaming results from the final one by the eof field of the result JSON. A
 * partial result (eof 0) is sent as REAL_TIME with the last comma-separated segment of rec and the
 * score from calculateLastGroupAverageScore, and it leaves _status untouched. A final result is
 * sent as SUCCESS and sets _status to GET_READY. Failures and errors also reset _status, and sound
 * intensity goes to notifySoundIntensity.
 */
package com.soldador.hybridcontainer.utils

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.EvalResultListener
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EvaluationContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.FAIL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.REAL_TIME
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.SUCCESS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.TAG
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.calculateLastGroupAverageScore
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifyEvaluationError
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifySoundIntensity
import com.solvadex.base.log.LogUtil

class PredScoreEvalResultListener(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    private val evaluationContent: EvaluationContent,
) : EvalResultListener {

    /**
     * Binary results are ignored.
     */
    override fun onBinResult(tokenId: String?, result: EvalResult?) {

    }

    /**
     * evaluation result; eof 0 marks a realtime partial result
     */
    override fun onEvalResult(tokenId: String?, result: EvalResult?) {
        if (result == null) {
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    FAIL,
                    "\u672a\u77e5\u9519\u8bef"
                )
            )
            return
        }

        LogUtil.e("startRecordByEnPredScore: ${result.text()}")
        // Parsed with fastjson rather than mGson, so eof and the result object are read directly
        // from the JSON tree.
        val rspJson = JSON.parseObject(result.text())
        val eof = rspJson.getInteger("eof")
        val resultJson = rspJson.getJSONObject("result")
        // Checked before eof, so even a partial result without a result object ends the run with
        // GET_READY and EVALUATION_RESULT_IS_NULL.
        if (resultJson == null) {
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    EVALUATION_RESULT_IS_NULL,
                    "\u8bc4\u6d4b\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u65b0\u518d\u8bd5"
                )
            )
            return
        }

        // A missing eof is treated as final: only an explicit 0 takes the realtime branch.
        if (eof == null || eof != 0) {
            ReportLog.method(
                TAG,
                "startRecordByEnPredScore",
                "\u8bc4\u6d4b\u5185\u5bb9\uff1a${JSON.toJSONString(evaluationContent)} \u8bc4\u6d4b\u8fd4\u56de\u7ed3\u679c\uff1a${result.text()}"
            )
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    SUCCESS,
                    score = (resultJson.getFloat("overall") ?: 0.0f).toInt(),
                    filePath = result.recFilePath(),
                    tipsId = resultJson.getJSONObject("info")?.getString("tipId")
                )
            )
        } else {
            var sentence = resultJson.getString("rec") ?: ""
            if (sentence.endsWith(",")) {
                sentence = sentence.dropLast(1)
            }
            val lastSentence = sentence.split(",").lastOrNull()?.trim() ?: sentence
            // Realtime results do not touch _status, so it stays as it is until a final result or
            // an error arrives.
            val score = calculateLastGroupAverageScore(resultJson)
            ReportLog.method(
                TAG,
                "startRecordByEnPredScore",
                "\u8bc4\u6d4b\u5185\u5bb9-\u5b9e\u65f6\u8fd4\u56de\uff1a${result.text()}"
            )
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    REAL_TIME,
                     score = score,
                    lastSentence = lastSentence,
                )
            )
        }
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

    /**
     * Resets _status before reporting, so the start actions accept a new request after an error.
     */
    override fun onError(tokenId: String?, result: EvalResult?) {
        _status = STATUS.GET_READY
        LogUtil.e("startRecordByEnPredScore onError: ${result?.text()}")
        notifyEvaluationError(result, onStartRecordStatusCallback)
    }

}
