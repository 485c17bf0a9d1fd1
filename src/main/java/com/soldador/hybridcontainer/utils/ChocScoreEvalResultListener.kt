/*
 * Receives the engine's callbacks for one en.choc.score run started by ChocScoreStartRecordAction
 * and forwards them to the caller's OnStartRecordStatusCallback as ResponseContent. A final result
 * is parsed with mGson into ChivoxEngineBean and reported as SUCCESS with the truncated overall
 * score, the recording path and the tip id; an error or a missing result is reported with a
 * failure code. Both the result path and the error path put the shared _status back to GET_READY,
 * which lets the start actions accept the next start. Sound intensity is passed straight to
 * notifySoundIntensity.
 */
package com.soldador.hybridcontainer.utils

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.EvalResultListener
import com.soldador.hybridcontainer.bean.ChivoxEngineBean
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EvaluationContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATION_RESULT_IS_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.FAIL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.SUCCESS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.TAG
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mGson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifyEvaluationError
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifySoundIntensity
import com.solvadex.base.log.LogUtil

/**
 * English choc evaluation result callback
 */
class ChocScoreEvalResultListener(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    private val evaluationContent: EvaluationContent,
) : EvalResultListener {

    /**
     * Binary results are not used; nothing is forwarded.
     */
    override fun onBinResult(tokenId: String?, result: EvalResult?) {

    }

    /**
     * evaluation result
     */
    override fun onEvalResult(tokenId: String?, evalResult: EvalResult?) {
        // Reset before any check so that every outcome below, including the null and empty-result
        // failures, leaves the engine ready for a new start.
        _status = STATUS.GET_READY
        if (evalResult == null) {
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    FAIL,
                    "\u672a\u77e5\u9519\u8bef"
                )
            )
            return
        }
        LogUtil.e("startRecordByEnChocScore: ${evalResult.text()}")
        val chivoxEngineBean = mGson.fromJson(
            evalResult.text(), ChivoxEngineBean::class.java
        )
        // A payload that parses but carries no result object is reported as
        // EVALUATION_RESULT_IS_NULL rather than SUCCESS.
        if (null == chivoxEngineBean.result) {
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    EVALUATION_RESULT_IS_NULL,
                    "\u8bc4\u6d4b\u5931\u8d25\uff0c\u5efa\u8bae\u91cd\u65b0\u518d\u8bd5"
                )
            )
            return
        }
        ReportLog.method(
            TAG,
            "startRecordByEnChocScore",
            "\u8bc4\u6d4b\u5185\u5bb9\uff1a${JSON.toJSONString(evaluationContent)} \u8bc4\u6d4b\u8fd4\u56de\u7ed3\u679c\uff1a${evalResult.text()}"
        )
        // overall is truncated, not rounded: 87.9 becomes 87, and a missing overall becomes 0.
        onStartRecordStatusCallback?.onCallBack(
            ResponseContent(
                SUCCESS,
                score = (chivoxEngineBean.result.overall ?: 0.0f).toInt(),
                filePath = evalResult.recFilePath(),
                tipsId = chivoxEngineBean.result.info?.tipId
            )
        )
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
     * Errors also reset _status, so a failed run does not leave the RUNNING check in the start
     * actions blocking later starts.
     */
    override fun onError(tokenId: String?, result: EvalResult?) {
        _status = STATUS.GET_READY
        LogUtil.e("startRecordByEnChocScore onError: ${result?.text()}")
        notifyEvaluationError(result, onStartRecordStatusCallback)
    }

}
