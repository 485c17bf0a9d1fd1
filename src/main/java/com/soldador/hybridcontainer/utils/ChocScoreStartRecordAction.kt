/*
 * Runs one start request for en.choc.score evaluation. It rejects the request when it comes within
 * 1000 ms of the previous accepted start, when _status is NOT_READY, or when a run is still
 * RUNNING, sending a different ResponseContent code for each case. Otherwise it sets the shared
 * engine settings, builds the start JSON from refText, and starts mEngine with a
 * ChocScoreEvalResultListener for the callbacks. It then hands the start return value to
 * notifyStartResult.
 */
package com.soldador.hybridcontainer.utils

import android.content.Context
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

/**
 * Processing logic for starting recording and evaluation
 */
internal class ChocScoreStartRecordAction(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    private val evaluationContent: EvaluationContent,
) : () -> Unit {
    override fun invoke() {
        // Debounce against the last accepted start: with operatingTime 5000, a call at 5600 is
        // rejected and leaves operatingTime unchanged, so a call at 6100 passes.
        if (System.currentTimeMillis() - operatingTime < 1000) {
            onStartRecordStatusCallback?.onCallBack(
                ResponseContent(
                    CLICK_TOO_FAST,
                    "\u60a8\u70b9\u51fb\u592a\u5feb\u4e86"
                )
            )
            return
        }
        // Stamped before the readiness checks, so a request rejected as NOT_READY or RUNNING still
        // restarts the 1000 ms window.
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
        _coreType = "en.choc.score"
        // Reset to false on each start, so a value set during an earlier run does not carry over
        // into this one.
        enableEnPredRealtimeResult = false
        val startJson = getStartJson(evaluationContent.refText)

        val innerRecorder = createInnerRecorder()
        val tokenId = StringBuilder()

        playStartSoundIfNeeded(evaluationContent)

        // Cleared before mEngine.start so this run begins without a leftover stop-failure flag.
        recordStopFailed = false
        // With mEngine null, start is skipped, retValue is null, no listener is registered, and
        // that null is still passed to notifyStartResult.
        val retValue = mEngine?.start(
            AxxUtil.getApp() as Context,
            innerRecorder,
            tokenId,
            startJson,
            ChocScoreEvalResultListener(
                onStartRecordStatusCallback,
                evaluationContent
            )
        )
        notifyStartResult(retValue, onStartRecordStatusCallback)
    }
}
