/*
 * Starts an "en.pred.score" evaluation each time it is invoked as a no-argument function. It first
 * rejects taps that come too fast, an engine that is not ready and an evaluation that is still
 * running. It then switches the shared ChivoxManagerUtil mode flags and builds the start config
 * from the reference text. Finally it starts mEngine with a recorder from createInnerRecorder and
 * a PredScoreEvalResultListener. The start outcome is handed to notifyStartResult, and later
 * results arrive through the listener.
 */
package com.soldador.hybridcontainer.utils

import com.chivox.aiengine.AudioSrc
import com.soldador.baselib.util.AxxUtil
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EvaluationContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.CLICK_TOO_FAST
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ENGINE_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATING
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._coreType
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.createInnerRecorder
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.enableEnPredRealtimeResult
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.getStartJson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mEngine
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.notifyStartResult
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.operatingTime
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.playStartSoundIfNeeded
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.recordStopFailed
import org.json.JSONObject

/**
 * 按住说话相关
 */
internal class EnPredScoreRecordAction(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    evaluationContent: EvaluationContent
) : () -> Unit {
    
    /**
     * Read for refText, for the start-sound check and for the listener.
     */
    private var evaluationContent = evaluationContent
    
    override fun invoke() {
        //==评测
        if (System.currentTimeMillis() - operatingTime < 1000) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(CLICK_TOO_FAST, "您点击太快了"))
            return
        }
        // The timestamp is stored before the state checks, so a start rejected as NOT_READY or
        // RUNNING still opens a new 1000 ms window.
        operatingTime = System.currentTimeMillis()
        if (_status == STATUS.NOT_READY) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(ENGINE_NULL, "评测引擎还未准备好"))
            return
        }
        if (_status == STATUS.RUNNING) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(EVALUATING, "还有未完成的评测"))
            return
        }
        // These shared mode flags are overwritten by EnSentPronRecordAction with its own values,
        // so the most recent start decides them.
        _coreType = "en.pred.score"
        enableEnPredRealtimeResult = true
        val cfg: JSONObject = getStartJson(evaluationContent.refText)
        //通过自定义一个录音器，传入engine
        var mInnerRecorder: AudioSrc.InnerRecorder? = createInnerRecorder()
        // Passed to start empty and not read again here.
        val tokenId = StringBuilder()
        playStartSoundIfNeeded(evaluationContent)
        // StopRecordAction sets this flag when a stop fails, so every new start clears the earlier
        // failure.
        recordStopFailed = false
        // If mEngine is null, startResult is null and that null goes on to notifyStartResult.
        val startResult = mEngine?.start(
            AxxUtil.getApp(),
            mInnerRecorder,
            tokenId,
            cfg,
            PredScoreEvalResultListener(onStartRecordStatusCallback, evaluationContent)
        )
        // _status is not changed in this method; any switch to RUNNING is left to
        // notifyStartResult.
        notifyStartResult(startResult,onStartRecordStatusCallback)
    }
}
