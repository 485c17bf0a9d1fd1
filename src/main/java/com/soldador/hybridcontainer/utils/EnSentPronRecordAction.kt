/*
 * Starts an "en.sent.pron" evaluation each time it is invoked, with the same throttle and state
 * checks as the pred-score action. It builds its own recorder that saves a .wav named by the
 * current millisecond time under mRoot. It may play a start sound, logs the start parameters and
 * starts mEngine with an EnSentPronEvalResultListener. Unlike EnPredScoreRecordAction, it handles
 * the start result itself. A null result or a non-zero errId resets _status to GET_READY and
 * reports the failure, while success sets RUNNING and reports START_RECORD. After that, the
 * listener delivers results and StopRecordAction can stop the recording.
 */
package com.soldador.hybridcontainer.utils

import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.GsonUtils
import com.chivox.aiengine.AudioSrc
import com.soldador.baselib.util.AxxUtil
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EvaluationContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStartRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ResponseContent
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.CLICK_TOO_FAST
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.ENGINE_NULL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.EVALUATING
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.FAIL
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.START_RECORD
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.TAG
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._coreType
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.enableEnPredRealtimeResult
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.getStartJson
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mEngine
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mRoot
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.operatingTime
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.recordStopFailed
import com.brararel.util.GskLogExpress
import com.brararel.util.SoundPoolUtil
import java.io.File
import org.json.JSONObject

/**
 * 按住说话相关
 */
internal class EnSentPronRecordAction(
    private val onStartRecordStatusCallback: OnStartRecordStatusCallback?,
    private val evaluationContent: EvaluationContent
) : () -> Unit {
    
    override fun invoke() {
        //==评测
        if (System.currentTimeMillis() - operatingTime < 1000) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(CLICK_TOO_FAST, "您点击太快了"))
            return
        }
        // Stored before the state checks, so a rejected start still counts toward the 1000 ms
        // throttle.
        operatingTime = System.currentTimeMillis()
        if (_status == STATUS.NOT_READY) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(ENGINE_NULL, "评测引擎还未准备好"))
            return
        }
        if (_status == STATUS.RUNNING) {
            onStartRecordStatusCallback?.onCallBack(ResponseContent(EVALUATING, "还有未完成的评测"))
            return
        }
        _coreType = "en.sent.pron"
        // With realtime results off for this mode, the last start decides the shared flags.
        enableEnPredRealtimeResult = false
        val cfg: JSONObject = getStartJson(evaluationContent.refText)
        //通过自定义一个录音器，传入engine
        var mInnerRecorder: AudioSrc.InnerRecorder? = AudioSrc.InnerRecorder()
        // 2 bytes per sample, which is 16-bit audio, at 16000 samples per second.
        mInnerRecorder!!.recordParam.sampleBytes = 2
        mInnerRecorder!!.recordParam.sampleRate = 16000
        // The mRoot folder is created with any missing parents before the file is assigned.
        val sdCardFolder: File = File(mRoot)
        if (!sdCardFolder.exists()) {
            sdCardFolder.mkdirs()
        }
        // A new file name on each start, taken from System.currentTimeMillis().
        var f = File(sdCardFolder, "${System.currentTimeMillis()}.wav")
        mInnerRecorder!!.recordParam.saveFile = f
        val tokenId = StringBuilder()
        // A null needDing counts as false. When the sound plays, the calling thread blocks for
        // 1500 ms before the engine starts, and the throttle window set earlier runs down
        // meanwhile.
        if (evaluationContent.needDing == true) {
            SoundPoolUtil.playSound(
                "audio/excitation_red_envelope_audio_press_start.mp3",
                false
            )
            Thread.sleep(1500)
        }
        recordStopFailed = false
        // Logs the recorder as JSON, the still-empty tokenId and the request config before start.
        ReportLog.method(TAG, "startRecordByEnSentPron",
            "startRecordParams: ${
                JSONObject().apply {
                    put("innerRecorder", GsonUtils.toJson(mInnerRecorder!!))
                    put("tokenId", tokenId)
                    put("request", cfg)
                }
            }")
        // A null mEngine makes startResult null, which leads to the failure branch below.
        val startResult = mEngine?.start(
            AxxUtil.getApp(),
            mInnerRecorder,
            tokenId,
            cfg,
            EnSentPronEvalResultListener(onStartRecordStatusCallback)
        )
        // 开始处理开始信息
        if (startResult == null){
            // 启动失败
            _status = STATUS.GET_READY
            // Reports FAIL with no message and logs an exception under a fixed code.
            onStartRecordStatusCallback?.onCallBack(ResponseContent(FAIL, null))
            GskLogExpress.exception(TAG, "AXX-XD050001", "驰声评测失败了")
            return
        }
        // The engine's own error code and message are forwarded to the caller unchanged.
        if(startResult.errId != 0){
            // 启动失败
            _status = STATUS.GET_READY
            onStartRecordStatusCallback?.onCallBack(ResponseContent(startResult.errId, startResult.error))
            GskLogExpress.exception(TAG, "AXX-XD050001", startResult.error ?: "驰声评测失败了")
            return
        }
        //启动成功
        _status = STATUS.RUNNING
        // RUNNING is set only here; StopRecordAction calls stop only in this state.
        onStartRecordStatusCallback?.onCallBack(ResponseContent(START_RECORD))
    }
}
