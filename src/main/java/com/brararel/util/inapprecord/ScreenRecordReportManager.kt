/*
 * Runs one in-app screenshot-reporting session at a time for a target View, moving one shared
 * state through IDLE, STARTING, RECORDING and STOPPING. start checks the View, then asks the
 * server for a file key. On success it builds an InAppRecordManager, whose frame listener feeds
 * frame counts and byte offsets back here; progress is posted to the update endpoint every so
 * often and once more on stop. Every method that reads or writes state or session is @Synchronized
 * on this object, and async replies move to workerScope before calling back into those methods.
 * Each handler compares its captured session id with the live session, so replies from an ended
 * session are dropped.
 */
package com.brararel.util.inapprecord

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

object ScreenRecordReportManager {

    /**
     * Used both as the log prefix and as the tag passed to ReportLog.
     */
    private const val TAG = "xssScreenRecord"
    private const val SCREEN_RECORD_BASE_URL = "https://edu.example/studentv2/"
    private const val SCREEN_SHOT_FILE_URL = SCREEN_RECORD_BASE_URL + "api/common/screenShotFile"
    private const val SCREEN_SHOT_FILE_UPDATE_URL = SCREEN_RECORD_BASE_URL + "api/common/screenShotFileUpdate"

    const val DEFAULT_BIZ = "xss"

    /**
     * Sixty frames. Logging fires at frame 1 and at every multiple of this, while a progress
     * upload needs the count to have grown by more than this since the last upload.
     */
    private const val PROGRESS_FRAME_INTERVAL = 1 * 60
    /**
     * Passed to InAppRecordManager as its first constructor argument.
     */
    private const val FRAME_COUNT = 1
    /**
     * Suffixed with the session id so stop can cancel exactly the pending start request of the
     * current session.
     */
    private const val START_REQUEST_TAG_PREFIX = "screen_record_start_"

    /**
     * Transitions: IDLE to STARTING in start, STARTING to RECORDING in handleScreenFileSuccess,
     * RECORDING to STOPPING in stop, and back to IDLE through clearSession.
     */
    private enum class State {
        IDLE, STARTING, RECORDING, STOPPING
    }

    /**
     * Mutable per-session record whose var fields are changed only from synchronized paths. After
     * clearSession the detached instance is still read when building the summary and the stop
     * result.
     */
    internal data class Session(
        val id: Long,
        val biz: String,
        val targetRef: WeakReference<View>,
        val startCallback: ScreenRecordStartCallback,
        var fileKey: String = "",
        var recorder: InAppRecordManager? = null,
        var screenOffSize: Long = 0L,
        var successFrameCount: Int = 0,
        var lastReportedFrameCount: Int = 0,
        var failedFrameCount: Int = 0,
        val startTimeMs: Long = System.currentTimeMillis(),
        var firstFrameTimeMs: Long? = null,
        var lastErrorCode: String? = null,
        var lastErrorMessage: String? = null,
        var stopReason: String = "user_stop",
        var summaryReported: Boolean = false
    )

    /**
     * Stop callbacks that arrive while a stop is in flight; finishStop gives them all the same
     * result and empties the list.
     */
    private val pendingStopCallbacks = mutableListOf<ScreenRecordStopCallback>()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later network
     * replies and reports still run.
     */
    internal val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var state: State = State.IDLE
    private var session: Session? = null
    /**
     * Monotonic counter, so the first session gets id 1 and ids are never reused; the stale-reply
     * checks depend on this.
     */
    private var sessionSerial = 0L
    /**
     * Returned again, marked alreadyStopped, when stop is called while idle.
     */
    private var lastStopResult: ScreenRecordStopResult? = null

    @Synchronized
    fun start(
        targetView: View,
        biz: String,
        callback: ScreenRecordStartCallback
    ) {
        try {
            // A blank biz, including an empty one, falls back to DEFAULT_BIZ.
            var currentBiz = if (biz.isBlank()) {
                DEFAULT_BIZ
            } else biz

            // Every state except IDLE rejects the call or answers at once without creating a
            // session.
            when (state) {
                State.RECORDING -> {
                    handleStartWhileRecording(targetView, callback)
                    return
                }
                State.STARTING -> {
                    callback.onError("SCREEN_RECORD_STARTING", "截图上报正在启动中")
                    return
                }
                State.STOPPING -> {
                    callback.onError("SCREEN_RECORD_STOPPING", "截图上报正在停止，请稍后重试")
                    return
                }
                State.IDLE -> {
                    // validateTarget returns the message of the first failed check, or null when
                    // the View can be captured.
                    val targetError = validateTarget(targetView)
                    if (targetError != null) {
                        LogUtil.e("$TAG start rejected:$targetError")
                        reportRejectedStart(
                            biz = currentBiz,
                            code = "SCREEN_RECORD_TARGET_INVALID",
                            message = targetError
                        )
                        callback.onError("SCREEN_RECORD_TARGET_INVALID", targetError)
                        return
                    }
                    // The serial is bumped before the session is built, so the id captured by the
                    // request callbacks matches session.id.
                    sessionSerial++
                    val currentSession = Session(
                        id = sessionSerial,
                        biz = currentBiz,
                        targetRef = WeakReference(targetView),
                        startCallback = callback
                    )
                    session = currentSession
                    // STARTING is set before the request is sent, so any reply is matched against
                    // this state.
                    state = State.STARTING
                    LogUtil.i("${TAG} start session:$currentBiz")
                    // Asynchronous: the reply later reaches handleScreenFileSuccess or
                    // handleStartFailure, not this method.
                    requestScreenShotFile(currentSession.id)
                }
            }
        } catch (throwable: Throwable) {
            LogUtil.e("${TAG} start failed:${throwable.message}")
            val currentSession = session
            // If the session was already created, handleStartFailure reports START_FAILED and
            // clears it. Otherwise nothing was created, so the rejection is reported and the
            // caller told directly.
            if (currentSession != null && state == State.STARTING) {
                handleStartFailure(currentSession.id, "SCREEN_RECORD_INTERNAL", throwable.message ?: "截图上报启动异常")
            } else {
                val currentBiz = if (biz.isBlank()) DEFAULT_BIZ else biz
                reportRejectedStart(currentBiz, "SCREEN_RECORD_INTERNAL", throwable.message ?: "截图上报启动异常")
                safeStartError(callback, "SCREEN_RECORD_INTERNAL", throwable.message ?: "截图上报启动异常")
            }
        }
    }

    @Synchronized
    fun stop(callback: ScreenRecordStopCallback? = null) {
        try {
            when (state) {
                State.IDLE -> {
                    // An idle stop still succeeds. It repeats the previous result flagged
                    // alreadyStopped, or builds a default empty one if no session has stopped yet.
                    val result = lastStopResult?.copy(alreadyStopped = true)
                        ?: ScreenRecordStopResult(false, "", 0L, false, true)
                    callback?.onSuccess(result)
                }
                State.STARTING -> {
                    val currentSession = session
                    if (currentSession != null) {
                        // Cancelling by tag suppresses the late reply; if one still arrives, the
                        // id check in the handlers drops it after clearSession.
                        OkGo.getInstance().cancelTag(START_REQUEST_TAG_PREFIX + currentSession.id)
                    }
                    val result = ScreenRecordStopResult(
                        false,
                        currentSession?.fileKey.orEmpty(),
                        0L,
                        false
                    )
                    // The session is cleared before callbacks run, so a start issued from inside
                    // onError finds IDLE.
                    clearSession()
                    lastStopResult = result
                    LogUtil.i("${TAG} stop during starting")
                    if (currentSession != null) {
                        // summaryReported makes this a no-op if this session's summary was already
                        // sent.
                        reportSessionSummary(
                            session = currentSession,
                            status = "CANCELLED",
                            finalUpdateSuccess = false
                        )
                        currentSession.startCallback.onError(
                            "SCREEN_RECORD_CANCELLED",
                            "截图上报启动阶段已停止"
                        )
                    }
                    callback?.onSuccess(result)
                }
                State.RECORDING -> {
                    val currentSession = session
                    if (currentSession == null) {
                        clearSession()
                        callback?.onError("SCREEN_RECORD_STATE_ERROR", "截图上报会话不存在")
                        return
                    }
                    // Entering STOPPING first makes repeated stop calls queue their callback
                    // instead of stopping the recorder twice.
                    state = State.STOPPING
                    callback?.let { pendingStopCallbacks.add(it) }
                    LogUtil.i("${TAG} stopping:fileKey=${currentSession.fileKey}")
                    val recorder = currentSession.recorder
                    if (recorder != null) {
                        // The recorder reports its final byte offset asynchronously;
                        // handleRecorderStopped then sends the final progress upload.
                        recorder.stop { screenOffSize ->
                            handleRecorderStopped(currentSession.id, screenOffSize)
                        }
                    } else {
                        // Without a recorder, the last offset seen from frame callbacks is used as
                        // the final size.
                        handleRecorderStopped(currentSession.id, currentSession.screenOffSize)
                    }
                }
                State.STOPPING -> {
                    callback?.let { pendingStopCallbacks.add(it) }
                }
            }
        } catch (throwable: Throwable) {
            LogUtil.e("${TAG} stop failed:${throwable.message}")
            // Only the caller is told; state is left wherever the failure happened.
            safeStopError(callback, "SCREEN_RECORD_INTERNAL", throwable.message ?: "截图上报停止异常")
        }
    }

    @Synchronized
    fun isRecording(): Boolean {
        return state == State.RECORDING
    }

    @Synchronized
    fun getCurrentSession(): ScreenRecordStartResult? {
        val currentSession = session ?: return null
        // A session that is still starting or stopping is hidden, so callers only see a file key
        // once recording has begun.
        if (state != State.RECORDING) {
            return null
        }
        return ScreenRecordStartResult(
            true,
            currentSession.fileKey,
            currentSession.screenOffSize
        )
    }

    private fun handleStartWhileRecording(
        targetView: View,
        callback: ScreenRecordStartCallback
    ) {
        val currentSession = session
        // Reference identity: the same View instance gets the running session back with the fourth
        // flag set, and any other View is refused.
        if (currentSession != null && currentSession.targetRef.get() === targetView) {
            callback.onSuccess(
                ScreenRecordStartResult(
                    true,
                    currentSession.fileKey,
                    currentSession.screenOffSize,
                    true
                )
            )
            return
        }
        callback.onError("SCREEN_RECORD_TARGET_CONFLICT", "已有其他容器正在截图上报")
    }

    private fun requestScreenShotFile(sessionId: Long) {
        // A GET with no parameters, tagged per session so stop can cancel it.
        GSRequest.startGetRequest(
            SCREEN_SHOT_FILE_URL,
            emptyMap<String, String>(),
            START_REQUEST_TAG_PREFIX + sessionId,
            object : GSStringCallback() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                    // Parsing and handling move off the network callback onto workerScope before
                    // the manager lock is taken.
                    workerScope.launch {
                        try {
                            val bean = JSONObject(result)
                            val status = bean.optInt("status", 0)
                            // status 1 or 10 marks a successful response
                            if (status == 1 || status == 10) {
                                // A missing body or fileUrl yields an empty file key, which is
                                // still passed on as success.
                                handleScreenFileSuccess(sessionId, bean.optJSONObject("body")?.optString("fileUrl", "").orEmpty())
                            } else {
                                handleStartFailure(
                                    sessionId = sessionId,
                                    errorCode = "SCREEN_RECORD_STATUS_FAILED",
                                    errorMessage = bean.optString("errorMessage", "获取截图文件失败")
                                )
                            }
                        } catch (throwable: Throwable) {
                            // Malformed JSON lands here and is handled like a transport failure.
                            handleStartFailure(
                                sessionId = sessionId,
                                errorCode = "SCREEN_RECORD_API_FAILED",
                                errorMessage = throwable.message ?: "获取截图文件失败"
                            )
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    workerScope.launch {
                        handleStartFailure(
                            sessionId = sessionId,
                            errorCode = "SCREEN_RECORD_API_FAILED",
                            errorMessage = "获取截图文件失败：code=$code|message=$message"
                        )
                    }
                }
            }
        )
    }

    @Synchronized
    internal fun handleScreenFileSuccess(sessionId: Long, fileKey: String) {
        val currentSession = session ?: return
        // Drops the reply if the session was stopped, replaced or already past STARTING.
        if (currentSession.id != sessionId || state != State.STARTING) {
            return
        }
        val targetView = currentSession.targetRef.get()
        // The View is held weakly; if it was collected while waiting for the server, start fails
        // instead of recording a dead target.
        if (targetView == null) {
            handleStartFailure(sessionId, "SCREEN_RECORD_TARGET_INVALID", "截图目标容器已失效")
            return
        }
        currentSession.fileKey = fileKey
        val recorder = InAppRecordManager(
            FRAME_COUNT,
            fileKey,
            currentSession.biz,
            targetView,
            createFrameListener(sessionId)
        )
        // Stored before start() is called on it, so the session holds the recorder from this point
        // on.
        currentSession.recorder = recorder
        // A false return ends the session through handleStartFailure, which resets to IDLE.
        if (!recorder.start()) {
            handleStartFailure(sessionId, "SCREEN_RECORD_INTERNAL", "截图上报初始化失败")
            return
        }
        // RECORDING is set before onSuccess, so a stop issued from inside the callback takes the
        // recording branch.
        state = State.RECORDING
        LogUtil.i("${TAG} recording started:biz=${currentSession.biz}")
        currentSession.startCallback.onSuccess(
            ScreenRecordStartResult(
                true,
                fileKey,
                0L
            )
        )
    }

    /**
     * Each callback carries the id of the session that created the recorder, so frames from an old
     * recorder cannot touch a newer session.
     */
    private fun createFrameListener(sessionId: Long): InAppRecordManager.FrameListener {
        return object : InAppRecordManager.FrameListener {
            override fun onFirstFrame() {
                handleFirstFrame(sessionId)
            }

            override fun onFrameAppended(screenOffSize: Long, frameCount: Int) {
                handleFrameAppended(sessionId, screenOffSize, frameCount)
            }

            override fun onFrameFailed(message: String) {
                handleFrameFailed(sessionId, message)
            }

            override fun onFatalError(code: String, message: String) {
                handleFatalError(sessionId, code, message)
            }
        }
    }

    @Synchronized
    internal fun handleFrameAppended(sessionId: Long, screenOffSize: Long, frameCount: Int) {
        val currentSession = session ?: return
        if (currentSession.id != sessionId || state != State.RECORDING) {
            return
        }
        currentSession.screenOffSize = screenOffSize
        currentSession.successFrameCount = frameCount
        // Logs frame 1, then frames 60, 120 and so on.
        if (frameCount == 1 || frameCount % PROGRESS_FRAME_INTERVAL == 0) {
            LogUtil.i("${TAG} frame appended,count=${frameCount},offset=${screenOffSize}")
        }
        // The test is strictly greater than 60. With lastReportedFrameCount at 0, frame 61
        // triggers an upload and records 61, so the next upload is at frame 122.
        if (frameCount - currentSession.lastReportedFrameCount > PROGRESS_FRAME_INTERVAL) {
            currentSession.lastReportedFrameCount = frameCount
            reportProgress(sessionId, currentSession.fileKey, screenOffSize, finalUpdate = false)
        }
    }

    @Synchronized
    internal fun handleFrameFailed(sessionId: Long, message: String) {
        val currentSession = session ?: return
        // There is no state check here, so failures that trickle in while STOPPING still count
        // toward the summary.
        if (currentSession.id != sessionId) {
            return
        }
        currentSession.failedFrameCount += 1
        LogUtil.i("${TAG} frame failed:${message}")
        // Every failure is logged at info level, but only the 1st, 11th, 21st and so on are
        // repeated as errors.
        if (currentSession.failedFrameCount % 10 == 1) {
            LogUtil.e("${TAG} frame failed:${message}")
        }
    }

    @Synchronized
    internal fun handleFirstFrame(sessionId: Long) {
        val currentSession = session ?: return
        if (currentSession.id != sessionId || state != State.RECORDING) {
            return
        }
        // The summary later turns this into firstFrameDelayMs, measured from startTimeMs.
        currentSession.firstFrameTimeMs = System.currentTimeMillis()
        LogUtil.i("${TAG} first frame appended")
    }

    @Synchronized
    internal fun handleFatalError(sessionId: Long, code: String, message: String) {
        val currentSession = session ?: return
        if (currentSession.id != sessionId || state != State.RECORDING) {
            return
        }
        currentSession.lastErrorCode = code
        currentSession.lastErrorMessage = message
        // Any stopReason other than user_stop makes finishStop report INTERRUPTED.
        currentSession.stopReason = "interrupted"
        LogUtil.e("${TAG} recording interrupted:code=${code}|message=${message}")
        currentSession.startCallback.onInterrupted(code, message)
        // Runs while holding this object's monitor; the nested synchronized stop re-enters it and
        // moves the session to STOPPING.
        stop()
    }

    @Synchronized
    internal fun handleStartFailure(sessionId: Long, errorCode: String, errorMessage: String) {
        val currentSession = session ?: return
        // Only the id is checked, so this ends the matching session whatever its state.
        if (currentSession.id != sessionId) {
            return
        }
        currentSession.lastErrorCode = errorCode
        currentSession.lastErrorMessage = errorMessage
        LogUtil.e("${TAG} start failed:code=${errorCode}|message=${errorMessage}")
        reportSessionSummary(currentSession, "START_FAILED", finalUpdateSuccess = false)
        // Cleared before onError so the callback can start a new session right away.
        clearSession()
        currentSession.startCallback.onError(errorCode, errorMessage)
    }

    @Synchronized
    internal fun handleRecorderStopped(sessionId: Long, finalScreenOffSize: Long) {
        val currentSession = session ?: return
        // Acts only during STOPPING, so a recorder stop reply that arrives after the session ended
        // is dropped.
        if (currentSession.id != sessionId || state != State.STOPPING) {
            return
        }
        currentSession.screenOffSize = finalScreenOffSize
        // The try covers only the synchronous part of sending. If building the request throws, the
        // stop still finishes, with finalUpdateSuccess false.
        try {
            reportProgress(
                sessionId = sessionId,
                fileKey = currentSession.fileKey,
                screenOffSize = finalScreenOffSize,
                finalUpdate = true
            ) { finalUpdateSuccess ->
                finishStop(currentSession, finalUpdateSuccess)
            }
        } catch (throwable: Throwable) {
            LogUtil.e("${TAG} final progress failed:${throwable.message}")
            finishStop(currentSession, false)
        }
    }

    private fun reportProgress(
        sessionId: Long,
        fileKey: String,
        screenOffSize: Long,
        finalUpdate: Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The file is named by the key returned at start, and fileSize carries the current byte
        // offset.
        val body = JSONObject()
            .put("fileUrl", fileKey)
            .put("fileSize", screenOffSize)
        // Tagged with a different prefix than the start request, so stop's cancelTag does not
        // cancel uploads.
        GSRequest.startRequest(
            SCREEN_SHOT_FILE_UPDATE_URL,
            body,
            "screen_record_update_$sessionId",
            object : GSStringCallback() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                    workerScope.launch {
                        var success = false
                        // An unparseable body leaves bean null, which counts as failure with a
                        // null errorCode.
                        val bean = try {
                            JSONObject(result)
                        } catch (ignored: Throwable) {
                            null
                        }
                        // Status 1 or 10 counts as success, the same rule as the start request.
                        success = bean?.optInt("status", 0) == 1 || bean?.optInt("status", 0) == 10
                        if (!success) {
                            val errorCode = bean?.optString("errorCode")
                            val errorMessage = bean?.optString("errorMessage", "截图进度上报失败") ?: "截图进度上报失败"
                            handleProgressFailure(sessionId, errorCode, errorMessage, screenOffSize, finalUpdate)
                            // Login-invalid codes stop recording only for periodic uploads; during
                            // the final upload the session is already stopping.
                            if (!finalUpdate && isLoginInvalid(errorCode)) {
                                handleLoginInvalid(sessionId)
                            }
                        } else {
                            LogUtil.i("${TAG} progress success:fileSize=${screenOffSize}|final=${finalUpdate}")
                        }
                        // The callback runs whether or not the upload succeeded. On stop it is
                        // finishStop, and any exception it throws is only logged.
                        try {
                            callback?.invoke(success)
                        } catch (throwable: Throwable) {
                            LogUtil.e("${TAG} progress callback failed:${throwable.message}")
                        }
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    workerScope.launch {
                        // HTTP-level failures record an HTTP_ prefixed code and never trigger the
                        // login-invalid stop.
                        handleProgressFailure(
                            sessionId = sessionId,
                            errorCode = "HTTP_$code",
                            errorMessage = message ?: "截图进度上报异常",
                            screenOffSize = screenOffSize,
                            finalUpdate = finalUpdate
                        )
                        try {
                            callback?.invoke(false)
                        } catch (throwable: Throwable) {
                            LogUtil.e("${TAG} progress error callback failed:${throwable.message}")
                        }
                    }
                }
            }
        )
    }

    /**
     * Only these six exact codes count; null or any other code returns false.
     */
    internal fun isLoginInvalid(errorCode: String?): Boolean {
        return errorCode == "1003" ||
                errorCode == "1006" ||
                errorCode == "1007" ||
                errorCode == "1009" ||
                errorCode == "1013" ||
                errorCode == "1014"
    }

    @Synchronized
    internal fun handleProgressFailure(
        sessionId: Long,
        errorCode: String?,
        errorMessage: String?,
        screenOffSize: Long,
        finalUpdate: Boolean
    ) {
        val currentSession = session ?: return
        // Only the id is checked, so errors from the final upload during STOPPING are still
        // recorded for the summary.
        if (currentSession.id != sessionId) {
            return
        }
        // Overwrites any earlier error, so the summary shows the most recent one.
        currentSession.lastErrorCode = errorCode
        currentSession.lastErrorMessage = errorMessage
        LogUtil.e("${TAG} progress failed:fileSize=${screenOffSize}|final=${finalUpdate}|code=${errorCode}|message=${errorMessage}")
    }

    @Synchronized
    internal fun handleLoginInvalid(sessionId: Long) {
        val currentSession = session ?: return
        // The RECORDING check means repeated login-invalid replies stop the session only once.
        if (currentSession.id != sessionId || state != State.RECORDING) {
            return
        }
        val loginInvalidCode = "SCREEN_RECORD_LOGIN_INVALID"
        val loginInvalidMessage = "登录态失效，截图上报已停止"
        currentSession.lastErrorCode = loginInvalidCode
        currentSession.lastErrorMessage = loginInvalidMessage
        currentSession.stopReason = "login_invalid"
        LogUtil.e("${TAG} login invalid, stop recording")
        currentSession.startCallback.onInterrupted(loginInvalidCode, loginInvalidMessage)
        stop()
    }

    @Synchronized
    internal fun finishStop(currentSession: Session, finalUpdateSuccess: Boolean) {
        val activeSession = session ?: return
        // Guards against a second finishStop for the same stop, for example a late callback after
        // the session already returned to IDLE.
        if (activeSession.id != currentSession.id || state != State.STOPPING) {
            return
        }
        val result = ScreenRecordStopResult(
            false,
            currentSession.fileKey,
            currentSession.screenOffSize,
            finalUpdateSuccess
        )
        // The reset comes before the summary and callbacks, so callbacks that call start see IDLE.
        clearSession()
        lastStopResult = result
        LogUtil.i("${TAG} stopped:screenOffSize=${result.screenOffSize}|finalUpdate=${finalUpdateSuccess}")
        val terminalStatus = if (currentSession.stopReason == "user_stop") {
            "STOPPED"
        } else {
            "INTERRUPTED"
        }
        reportSessionSummary(currentSession, terminalStatus, finalUpdateSuccess)
        // The list is copied and cleared before invoking, so callbacks that touch
        // pendingStopCallbacks do not disturb this loop.
        val callbacks = pendingStopCallbacks.toList()
        pendingStopCallbacks.clear()
        callbacks.forEach { it.onSuccess(result) }
    }

    /**
     * Leaves pendingStopCallbacks and lastStopResult untouched; callers set lastStopResult
     * themselves where they need it.
     */
    private fun clearSession() {
        session = null
        state = State.IDLE
    }

    private fun reportRejectedStart(biz: String, code: String, message: String) {
        val payload = JSONObject()
            .put("scene", "screen_record")
            .put("status", "START_REJECTED")
            .put("biz", biz)
            .put("code", code)
            .put("message", message)
        // Sent from workerScope rather than the calling thread, and a failure is only logged.
        workerScope.launch {
            try {
                ReportLog.method(TAG, "screenRecordSummary", payload.toString())
            } catch (throwable: Throwable) {
                LogUtil.e("${TAG} report rejected start failed:${throwable.message}")
            }
        }
    }

    private fun reportSessionSummary(
        session: Session,
        status: String,
        finalUpdateSuccess: Boolean
    ) {
        // At most one summary is sent per Session object. The flag is set before sending, so a
        // re-entrant call cannot report twice.
        if (session.summaryReported) {
            return
        }
        session.summaryReported = true
        val endTimeMs = System.currentTimeMillis()
        val durationMs = endTimeMs - session.startTimeMs
        // firstFrameDelayMs is -1 when no frame ever arrived. A null errorCode or errorMessage
        // leaves that key out, because org.json removes a key put with null.
        val payload = JSONObject()
            .put("scene", "screen_record")
            .put("status", status)
            .put("sessionId", session.id)
            .put("biz", session.biz)
            .put("fileKey", session.fileKey)
            .put("startTimeMs", session.startTimeMs)
            .put("endTimeMs", endTimeMs)
            .put("durationMs", durationMs)
            .put("firstFrameDelayMs", session.firstFrameTimeMs?.minus(session.startTimeMs) ?: -1L)
            .put("successFrameCount", session.successFrameCount)
            .put("failedFrameCount", session.failedFrameCount)
            .put("screenOffSize", session.screenOffSize)
            .put("finalUpdateSuccess", finalUpdateSuccess)
            .put("stopReason", session.stopReason)
            .put("errorCode", session.lastErrorCode)
            .put("errorMessage", session.lastErrorMessage)
        workerScope.launch {
            try {
                ReportLog.method(TAG, "screenRecordSummary", payload.toString())
            } catch (throwable: Throwable) {
                LogUtil.e("${TAG} report session summary failed:${throwable.message}")
            }
        }
    }

    /**
     * Wraps onError so a throwing callback cannot escape start's catch block.
     */
    private fun safeStartError(callback: ScreenRecordStartCallback, errorCode: String, errorMessage: String) {
        try {
            callback.onError(errorCode, errorMessage)
        } catch (throwable: Throwable) {
            LogUtil.e("${TAG} start callback failed: ${throwable.message}")
        }
    }

    private fun safeStopError(callback: ScreenRecordStopCallback?, errorCode: String, errorMessage: String) {
        try {
            callback?.onError(errorCode, errorMessage)
        } catch (throwable: Throwable) {
            LogUtil.e("${TAG} stop callback failed: ${throwable.message}")
        }
    }

    private fun validateTarget(targetView: View): String? {
        // Capture is refused outright below API 26 (O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "当前系统版本不支持应用内截图"
        }
        // Checks run in order, and the first failure's message is returned.
        if (!targetView.isAttachedToWindow) {
            return "截图目标尚未挂载到窗口"
        }
        if (targetView.width <= 0 || targetView.height <= 0) {
            return "截图目标宽高不可用"
        }
        // The View's context may be a wrapper, so findActivity unwraps it.
        val activity = findActivity(targetView.context) ?: return "截图目标不属于有效Activity"
        if (activity.isFinishing || activity.isDestroyed) {
            return "截图目标所属页面已销毁"
        }
        return null
    }

    private fun findActivity(context: Context): Activity? {
        // Follows baseContext links until it reaches an Activity or a context that is not a
        // ContextWrapper.
        var current: Context = context
        while (true) {
            if (current is Activity) {
                return current
            }
            if (current !is ContextWrapper) {
                return null
            }
            current = current.baseContext
        }
    }
}
