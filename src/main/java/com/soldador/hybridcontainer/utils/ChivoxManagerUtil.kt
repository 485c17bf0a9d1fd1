/*
 * Drives a speech evaluation engine through a single-thread executor. The public entry points
 * queue action objects onto that worker, so init, start, stop, cancel and release run one at a
 * time in the order they were called. The object holds state that those actions and the helpers
 * here read and write: the engine handle, the current core type, the status and the callback
 * timestamps. Helpers build the engine config and the per-evaluation start JSON, and create a
 * recorder that saves 16 kHz, 16-bit WAV files under mRoot. Other helpers turn engine results into
 * ResponseContent codes for the caller's callbacks.
 */
package com.soldador.hybridcontainer.utils

import android.os.Environment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.renvitix.axxkibana.init.ReportLog
import com.chivox.aiengine.AudioSrc
import com.chivox.aiengine.Engine
import com.chivox.aiengine.EvalResult
import com.chivox.aiengine.RetValue
import com.soldador.baselib.util.AxxUtil
import com.soldador.hybridcontainer.bean.ChivoxEngineBean
import com.soldador.hybridcontainer.bean.VoiceEngineAsrRecResultBean
import com.soldador.hybridcontainer.bean.VoiceEngineResultBean
import com.google.gson.Gson
import com.brararel.base.STBaseConstants
import com.brararel.util.GskLogExpress
import com.brararel.util.SoundPoolUtil
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

object ChivoxManagerUtil {
    internal val TAG = ChivoxManagerUtil::class.java.simpleName
    /**
     * notifyEvaluationError uses this lazily created Gson to parse engine error text into Error.
     */
    val mGson: Gson by lazy { Gson() }
    private const val SAVE_FILE_TYPE = ".wav"

    /**
     * 初始化时连接超时
     */
    private val connectTimeout = 20

    /**
     * 初始化时业务超时
     */
    private val serverTimeout = 60

    /**
     * Marked volatile so that callers on other threads see a status written on the worker thread.
     * notifyStartResult sets it to GET_READY when a start fails and to RUNNING when a start
     * succeeds.
     */
    @Volatile
    internal var _status = STATUS.NOT_READY

    /**
     * 正在进行的引擎类型
     */
    internal var _coreType: String? = null

    /**
     * 智能纠音是否使用实时结果输出
     */
    internal var enableEnPredRealtimeResult = false

    /**
     * These codes go into ResponseContent.code next to FAIL, SUCCESS, START_RECORD and REAL_TIME
     * (0 to 3), so the 1001 to 1012 range never collides with those four.
     */
    internal const val CLICK_TOO_FAST = 1001
    internal const val ENGINE_NULL = 1002
    private const val THE_EVALUATION_IS_OVER = 1003
    private const val RECORD_STOP_FAILED = 1004
    internal const val SOUND_VOLUME = 1007
    internal const val EVALUATION_RESULT_IS_NULL = 1008
    internal const val EVALUATION_DETAILS_IS_NULL = 1009
    internal const val EVALUATION_PHONE_IS_NULL = 1010
    internal const val RECORD_STOP_FAILED_AND_ZERO = 1012
    internal const val EVALUATING = 1011

    private const val OPERATION_INTERVAL = 1000L
    internal var operatingTime: Long = 0
    /**
     * Holds the time of the last sound-volume callback, which notifySoundIntensity compares
     * against its 200 ms window.
     */
    internal var voiceCallbackTime: Long = 0

    /**
     * 停止录音时是否失败了
     */
    @Volatile
    internal var recordStopFailed = false

    /**
     * 实时结果
     */
    internal const val REAL_TIME = 3

    /**
     * 开始录音
     */
    internal const val START_RECORD = 2

    /**
     * 失败
     */
    internal const val FAIL = 0

    /**
     * 成功
     */
    internal const val SUCCESS = 1

    /**
     * Engine handle shared with the queued actions. It starts as null.
     */
    var mEngine: Engine? = null

    /**
     * needDing defaults to true. playStartSoundIfNeeded plays the cue only when the value is
     * exactly true, so an explicit null skips the cue.
     */
    data class EvaluationContent(
        var coreType: Int,
        var refText: String,
        val needDing: Boolean? = true
    )

    /**
     * With only one thread, queued actions run strictly in sequence. A stop queued right after a
     * start therefore waits until the start action returns, including its 1500 ms cue pause.
     */
    private val workerThread: ExecutorService = Executors.newFixedThreadPool(1)

    private fun runOnWorkerThread(runnable: () -> Unit) {
        workerThread.execute(runnable)
    }


    /**
     * Only code is required. Each path fills just the fields for its case; for example,
     * SOUND_VOLUME sets only sound_intensity.
     */
    data class ResponseContent(
        var code: Int,
        var message: String? = null,
        var score: Int? = null,
        var audioUrl: String? = null,
        var word: String? = null,
        var key: String? = null,
        var url: String? = null,
        var filePath: String? = null,
        var tipsId: String? = null,
        var sound_intensity: Int? = null,
        var realTime_result: VoiceEngineResultBean? = null,
        var result: VoiceEngineAsrRecResultBean? = null,
        var lastSentence: String? = null,
        var resultBean: ChivoxEngineBean? = null,
        var totalScore: Int? = null,
        var waveUrl: String? = null,
        var recordingUrl: String? = null
    )

    /**
     * Computed once, when the object is first initialised, so later changes in storage state do
     * not move the folder.
     */
    internal var mRoot: String = getRootDir()

    private fun getRootDir(): String {
        /**
         * External cache is chosen when storage is mounted or is not removable and the external
         * cache directory is available. Otherwise the internal cache is used.
         */
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED ||
            !Environment.isExternalStorageRemovable()
        ) {
            (AxxUtil.getApp().externalCacheDir ?: AxxUtil.getApp().cacheDir).absolutePath + File.separator + "chivox_Records" + File.separator
        } else {
            AxxUtil.getApp().cacheDir.absolutePath + File.separator + "chivox_Records" + File.separator
        }
    }

    /**
     * Returns at once. The init action runs later on the worker thread, after any actions already
     * queued.
     */
    fun initAIEngine(onCreateStatusCallback: OnCreateStatusCallback?) {
        runOnWorkerThread(InitAIEngineAction(onCreateStatusCallback))
    }

    internal fun initConfig(): JSONObject {
        val config = JSONObject()
        val file = AIEngineHelper.extractResourceOnce(
            AxxUtil.getApp(),
            "aiengine.provision",
            false
        )

        val webFile = AIEngineHelper.extractResourceOnce(
            AxxUtil.getApp(),
            "vad.bin",
            false
        )
        // The paths of the two extracted resources are logged here and then passed on as provision
        // and vad.res.
        ReportLog.method(
            TAG,
            "initConfig",
            "provisionPath: $file vadPath: $webFile"
        )

        config.put("appKey", STBaseConstants.appKey)
        config.put("secretKey", STBaseConstants.secertKey)
        config.put("provision", file)

        //cloud
        val cloud = JSONObject()
        cloud.put("enable", 1)
        cloud.put("connectTimeout", connectTimeout)
        cloud.put("serverTimeout", serverTimeout)
        config.put("cloud", cloud)
        //vad
        val vad = JSONObject()
        vad.put("enable", 1)
        vad.put("res", webFile)
        // This VAD sample rate must match the 16000 set in createInnerRecorder and in the audio
        // block of getStartJson. Change all three together.
        vad.put("sampleRate", 16000)
        vad.put("strip", 0)
        vad.put("speechLowSeek", 50)
        config.put("vad", vad)
        return config

    }

    /**
     * 开始录音
     */
    fun startRecord(
        evaluationContent: EvaluationContent,
        onStartRecordStatusCallback: OnStartRecordStatusCallback?
    ) {
        runOnWorkerThread(
            StartRecordAction(
                onStartRecordStatusCallback,
                evaluationContent
            )
        )
    }

    /**
     * Unlike startRecord, this builds the action inside the worker lambda and invokes it as a
     * function, so construction also happens on the worker thread. The two methods below do the
     * same.
     */
    fun startRecordByEnSentPron(
        evaluationContent: EvaluationContent,
        onStartRecordStatusCallback: OnStartRecordStatusCallback?
    ) {
        runOnWorkerThread {
            EnSentPronRecordAction(onStartRecordStatusCallback, evaluationContent)()
        }
    }

    fun startRecordByEnChocScore(
        evaluationContent: EvaluationContent,
        onStartRecordStatusCallback: OnStartRecordStatusCallback?
    ) {
        runOnWorkerThread {
            ChocScoreStartRecordAction(onStartRecordStatusCallback, evaluationContent)()
        }
    }

    fun startRecordByEnPredScore(
        evaluationContent: EvaluationContent,
        onStartRecordStatusCallback: OnStartRecordStatusCallback?
    ) {
        runOnWorkerThread {
            EnPredScoreRecordAction(onStartRecordStatusCallback, evaluationContent)()
        }
    }

    /**
     * Each call points the recorder at a new file named from the current millisecond time, such as
     * <millis>.wav, with 2-byte samples at 16000 Hz.
     */
    internal fun createInnerRecorder(): AudioSrc.InnerRecorder {
        val recorder = AudioSrc.InnerRecorder()
        recorder.recordParam.sampleBytes = 2
        recorder.recordParam.sampleRate = 16000
        val file = File(mRoot)
        // mRoot only holds a path, so the chivox_Records folder and its parents are created on
        // first use.
        if (!file.exists()) {
            file.mkdirs()
        }
        recorder.recordParam.saveFile = File(
            file, System.currentTimeMillis().toString() + SAVE_FILE_TYPE
        )
        return recorder
    }

    internal fun playStartSoundIfNeeded(evaluationContent: EvaluationContent) {
        if (evaluationContent.needDing == true) {
            SoundPoolUtil.playSound(
                "audio/excitation_red_envelope_audio_press_start.mp3",
                false
            )
            // Blocks the single worker thread for 1500 ms after the cue, so every action queued
            // behind this one waits as well.
            Thread.sleep(1500)
        }
    }

    /**
     * A null result gives FAIL with a generic message. Otherwise the result text is parsed as
     * {errId, error}, and a missing errId falls back to 0.
     */
    internal fun notifyEvaluationError(result: EvalResult?, callback: OnStartRecordStatusCallback?) {
        if (result == null) {
            callback?.onCallBack(ResponseContent(FAIL, "未知错误"))
            return
        }
        val error = mGson.fromJson(result.text(), Error::class.java)
        callback?.onCallBack(ResponseContent(error.errId ?: 0, error.error))
    }

    internal fun notifySoundIntensity(result: EvalResult?, callback: OnStartRecordStatusCallback?) {
        // 音量回调最多每 200ms 一次
        if (System.currentTimeMillis() - voiceCallbackTime < 200L) {
            return
        }
        voiceCallbackTime = System.currentTimeMillis()
        if (result != null) {
            val intensity = JSON.parseObject(result.text()).getDouble("sound_intensity")
            // The double intensity is truncated toward zero, so 63.8 is reported as 63.
            callback?.onCallBack(ResponseContent(SOUND_VOLUME, sound_intensity = intensity.toInt()))
        }
    }

    internal fun notifyStartResult(ret: RetValue?, callback: OnStartRecordStatusCallback?) {
        // A null RetValue also counts as a failure. Its code then becomes 0, the same value as
        // FAIL.
        if (ret == null || ret.errId != 0) {
            _status = STATUS.GET_READY
            callback?.onCallBack(ResponseContent(ret?.errId ?: 0, ret?.error))
            GskLogExpress.exception(TAG, "AXX-XD050001", ret?.error ?: "驰声评测失败了")
        } else {
            _status = STATUS.RUNNING
            callback?.onCallBack(ResponseContent(START_RECORD))
        }
    }

    /**
     * details 中最后一组的平均分，无数据或解析失败时返回 null
     */
    internal fun calculateLastGroupAverageScore(resultObject: com.alibaba.fastjson.JSONObject): Int? {
        // Example: if the last group in details is [{score:80},{score:75},{score:90}], the total
        // is 245 and integer division gives 81. fastjson's getIntValue counts a missing score as
        // 0. Any exception, such as a last element that is not an array, becomes null through
        // runCatching.
        return runCatching {
            val details: JSONArray? = resultObject.getJSONArray("details")
            if (details != null && details.isNotEmpty()) {
                val lastGroup: JSONArray? = details.getJSONArray(details.size - 1)
                if (lastGroup != null && lastGroup.isNotEmpty()) {
                    var total = 0
                    for (i in 0 until lastGroup.size) {
                        total += lastGroup.getJSONObject(i).getIntValue("score")
                    }
                    total / lastGroup.size
                } else {
                    null
                }
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * The request block depends on _coreType, so that field must be set before this is called. For
     * example, with "en.pred.score" and realtime enabled, the request gets details {ext_cur_wrd:
     * 3, word: 1} and accent 3.
     */
    internal fun getStartJson(refText: String?): JSONObject {
        val json = JSONObject()
        json.put("coreProvideType", "cloud")
        json.put("soundIntensityEnable", 1)
        val app = JSONObject()
        app.put("userId", STBaseConstants.businessUserId)
        json.put("app", app)
        val audio = JSONObject()

        audio.put("audioType", "wav")
        audio.put("channel", 1)
        audio.put("sampleBytes", 2)
        audio.put("sampleRate", 16000)
        audio.put("compress", "speex")
        json.put("audio", audio)

        val request = JSONObject()
        request.put("coreType", _coreType)
        // Only en.asr.rec adds a res entry to the request.
        if (_coreType == "en.asr.rec") {
            request.put("res", "en.asr.G4")
        }
        if (_coreType == "en.sent.pron") {
            val result = JSONObject()
            val details = JSONObject()
            details.put("ext_cur_wrd", 1)
            result.put("details", details)
            request.put("result", result)
        }
        if (_coreType == "en.pred.score" && enableEnPredRealtimeResult) { // 增加实时输出结果
            val result = JSONObject()
            val details = JSONObject()
            details.put("ext_cur_wrd", 3)
            details.put("word", 1)
            result.put("details", details)
            request.put("result", result)
        }

        // en.choc.score 与 en.pred.score 的 accent 为 3，其余为 1
        request.put(
            "accent",
            if (_coreType == "en.choc.score" || _coreType == "en.pred.score") 3 else 1
        )
        // For en.choc.score, refText must be JSON object text. If parsing fails, runCatching
        // swallows the error and refText is left out of the request. Other core types send it as a
        // plain string. A null refText is omitted in both cases.
        if (_coreType == "en.choc.score") {
            // chose 题特殊，需要传 JsonObject
            if (refText != null) {
                runCatching {
                    request.put("refText", JSONObject(refText))
                }
            }
        } else {
            refText?.let { request.put("refText", it) }
        }
        request.put("rank", 100)
        request.put("attachAudioUrl", 1)
        json.put("request", request)
        return json
    }

    /**
     * 停止录音
     */
    @Synchronized
    fun stopRecord(onStopRecordStatusCallback: OnStopRecordStatusCallback?) {
        runOnWorkerThread(StopRecordAction(onStopRecordStatusCallback))
    }

    /**
     * 取消录音
     */
    @Synchronized
    fun recordCancel(onCancelRecordStatusCallback: OnCancelRecordStatusCallback) {
        runOnWorkerThread(RecordCancelAction(onCancelRecordStatusCallback))
    }

    /**
     * 销毁AIEngine
     */
    @Synchronized
    fun release(onReleaseStatusCallback: OnReleaseStatusCallback?) {
        runOnWorkerThread(ReleaseAction(onReleaseStatusCallback))
    }

    interface OnCreateStatusCallback {
        fun onCallBack(code: Int, message: String?)
    }

    /**
     * Receives every kind of start-phase event through one method: volume, real-time results,
     * start success and errors, told apart by ResponseContent.code.
     */
    interface OnStartRecordStatusCallback {
        fun onCallBack(responseContent: ResponseContent?)
    }

    interface OnCancelRecordStatusCallback {
        fun onCallBack(code: Int, message: String?)
    }

    interface OnStopRecordStatusCallback {
        fun onCallBack(code: Int, message: String?)
    }

    interface OnReleaseStatusCallback {
        fun onCallBack(code: Int)
    }

    /**
     * _status starts as NOT_READY, and notifyStartResult moves it to RUNNING or GET_READY.
     */
    enum class STATUS {
        RUNNING,
        NOT_READY,
        GET_READY
    }

    /**
     * Gson target for the engine's error text. Both fields are nullable because the text may lack
     * either key.
     */
    data class Error(var errId: Int?, var error: String?)
}
