package com.brararel.util.inapprecord

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.upload.Upload
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Records targetView as a series of frames. Each frame is copied from the window with PixelCopy,
 * uploaded as WebP, and then added as a "millis,url" line to the "<fileKey>.txt" object. The view
 * is held weakly, so the recorder does not keep its activity alive.
 */
class InAppRecordManager(
    frameCount: Int,
    val fileKey: String,
    biz: String,
    targetView: View,
    private val listener: FrameListener,
) {

    interface FrameListener {
        fun onFirstFrame() = Unit
        @Throws(JSONException::class)
        fun onFrameAppended(screenOffSize: Long, successFrameCount: Int) = Unit
        fun onFrameFailed(message: String) = Unit
        fun onFatalError(code: String, message: String) = Unit
    }

    private val TAG = "xssScreenRecord"

    /**
     * frameCount must be positive, because zero throws ArithmeticException here. For example, 4
     * gives 250 ms, and anything above 1000 gives 0, which is raised to 1 ms.
     */
    private val frameIntervalMillis =
        (1_000 / frameCount).coerceAtLeast(1).toLong()
    private val uploadBiz = biz

    private data class CaptureTarget(
        val activity: Activity,
        val rect: Rect,
        val width: Int,
        val height: Int,
    )

    /**
     * Cleared in finishStop. Once the view is collected, the next capture reports
     * ERROR_TARGET_INVALID.
     */
    private val targetRef = WeakReference(targetView)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val stopNotified = AtomicBoolean(false)
    private val uploader = GSInAppRecordUploader(biz)

    @Volatile
    private var running = false

    @Volatile
    private var stopping = false

    @Volatile
    private var processingFrame = false

    @Volatile
    private var successFrameCount = 0

    @Volatile
    private var captureFailureCount = 0

    @Volatile
    var currentOssPosition: Long = 0
        private set

    private var pendingStopCallback: ((endPosition: Long) -> Unit)? = null
    private var frameJob: Job? = null
    private var tempFrameFile: File? = null

    /**
     * Becomes false as soon as stop is called, even while a frame is still being processed.
     */
    fun isRecording(): Boolean = running && !stopping

    fun start(): Boolean {
        if (running) {
            LogUtil.i("$TAG start ignored, already recording")
            return true
        }
        // PixelCopy from a Window needs API 26, so older devices never start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }

        val ossInitResult = runCatching { AliOssUploadAppRecordManger.initOSS() }
        if (ossInitResult.isFailure) {
            LogUtil.e("$TAG init OSS failed: ${ossInitResult.exceptionOrNull()?.message}")
            return false
        }

        running = true
        stopping = false
        scheduleNextFrame(0)
        return true
    }

    fun stop(onStopped: (endPosition: Long) -> Unit) {
        // A stop call after the stop has already finished gets the last position straight away.
        if (stopNotified.get()) {
            onStopped(currentOssPosition)
            return
        }

        stopping = true
        running = false

        // If a frame is in flight, the callback is parked here. The frame job delivers it through
        // finishStopIfNeeded once processingFrame is cleared. Checking and parking under the same
        // lock keeps the callback from being lost or run twice.
        val shouldFinishNow = synchronized(this) {
            if (processingFrame) {
                pendingStopCallback = onStopped
                false
            } else {
                frameJob?.cancel()
                true
            }
        }

        if (shouldFinishNow) {
            finishStop(onStopped)
        }
    }

    private fun scheduleNextFrame(delayMillis: Long) {
        frameJob = scope.launch {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            if (!isRecording()) {
                finishStopIfNeeded()
                return@launch
            }

            val startMillis = System.currentTimeMillis()
            processingFrame = true
            runCatching {
                captureUploadAndAppend()
            }.onFailure { throwable ->
                if (throwable is Error) {
                    running = false
                    reportFatalError(ERROR_INTERNAL, throwable.message ?: "截图运行异常")
                } else {
                    reportFrameFailed(throwable.message ?: "单帧处理失败")
                }
            }
            processingFrame = false

            val usedMillis = System.currentTimeMillis() - startMillis
            // Subtracts the time the frame took. For example, with a 250 ms interval and a 180 ms
            // frame the next one starts in 70 ms. A 400 ms frame gives 0, and missed frames are
            // not made up.
            val nextDelayMillis = (frameIntervalMillis - usedMillis).coerceAtLeast(0)
            if (isRecording()) {
                scheduleNextFrame(nextDelayMillis)
            } else {
                finishStopIfNeeded()
            }
        }
    }

    private suspend fun captureUploadAndAppend() {
        val bitmap = captureTargetBitmap()
        // Reset only after a successful copy, so the count tracks consecutive failures.
        captureFailureCount = 0
        val tempFile = saveBitmapToCache(bitmap)
        // The temp file is deleted whether the upload returns or throws.
        val imageUrl = try {
            uploadFrame(tempFile)
        } finally {
            tempFile.delete()
            tempFrameFile = null
        }

        // The append has to start at the object's current length, so the position is fetched fresh
        // for every frame.
        val positionResult = AliOssUploadAppRecordManger.getPosition("${fileKey}.txt")
        if (positionResult is InAppRecordResultFail) {
            val errorMessage = "获取截图索引位置失败：${positionResult.errorMsg}"
            listener.onFrameFailed(errorMessage)
            return
        }

        val nextPosition = (positionResult as InAppRecordResultSuccess<OssPositionResponse>)
            .successData
            .nextPosition
        val frameText = "${System.currentTimeMillis()},$imageUrl\n"
        val appendResult =
            AliOssUploadAppRecordManger.uploadImageUrl(nextPosition, "${fileKey}.txt", frameText)

        if (appendResult is InAppRecordResultFail) {
            val errorMessage = "追加截图索引失败：${appendResult.errorMsg}"
            listener.onFrameFailed(errorMessage)
            return
        }

        // Only a successful append moves the position forward. A failed lookup or append leaves it
        // unchanged.
        currentOssPosition = (appendResult as InAppRecordResultSuccess<AppendObjectResponse>)
            .successData
            .nextPosition
        successFrameCount++
        if (successFrameCount == 1) {
            reportFirstFrame()
        }
        reportFrameAppended(currentOssPosition, successFrameCount)
    }

    private suspend fun captureTargetBitmap(): Bitmap {
        // View geometry is read on the main thread. The bitmap itself is allocated off it.
        val target = withContext(Dispatchers.Main) {
            createCaptureTarget()
        }
        val bitmap = withContext(Dispatchers.Default) {
            // RGB_565 takes half the memory of ARGB_8888 and has no alpha.
            Bitmap.createBitmap(target.width, target.height, Bitmap.Config.RGB_565)
        }
        return requestPixelCopy(target, bitmap)
    }

    private fun createCaptureTarget(): CaptureTarget {
        val view = targetRef.get()
        val activity = view?.context?.findActivity()
        if (view == null || activity == null || !isTargetValid(view, activity)) {
            reportFatalError(ERROR_TARGET_INVALID, "截图目标容器已失效")
            throw IllegalStateException("截图目标容器已失效")
        }

        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Window coordinates, because PixelCopy crops the window's surface.
        val rect = Rect(
            location[0],
            location[1],
            location[0] + view.width,
            location[1] + view.height,
        )
        return CaptureTarget(
            activity = activity,
            rect = rect,
            width = view.width,
            height = view.height,
        )
    }

    private suspend fun requestPixelCopy(target: CaptureTarget, bitmap: Bitmap): Bitmap {
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val view = targetRef.get()
                if (view == null || !isTargetValid(view, target.activity)) {
                    bitmap.recycle()
                    reportFatalError(ERROR_TARGET_INVALID, "截图目标容器已失效")
                    continuation.resumeWithException(IllegalStateException("截图目标容器已失效"))
                    return@suspendCancellableCoroutine
                }

                runCatching {
                    PixelCopy.request(
                        target.activity.window,
                        target.rect,
                        bitmap,
                        object : PixelCopy.OnPixelCopyFinishedListener {
                            override fun onPixelCopyFinished(copyResult: Int) {
                                if (copyResult == PixelCopy.SUCCESS) {
                                    continuation.resume(bitmap)
                                } else {
                                    bitmap.recycle()
                                    handleCaptureFailure(continuation, "PixelCopy失败：$copyResult")
                                }
                            }
                        },
                        Handler(Looper.getMainLooper()),
                    )
                }.onFailure { throwable ->
                    bitmap.recycle()
                    handleCaptureFailure(continuation, throwable.message ?: "PixelCopy异常")
                }
            }
        }
    }

    private fun handleCaptureFailure(
        continuation: kotlinx.coroutines.CancellableContinuation<Bitmap>,
        message: String,
    ) {
        // The third consecutive failure reports a fatal error, and so does every later one until a
        // copy succeeds.
        captureFailureCount++
        if (captureFailureCount >= MAX_CONTINUOUS_CAPTURE_FAILURE) {
            reportFatalError(ERROR_TARGET_INVALID, "连续截图失败：$message")
        }
        continuation.resumeWithException(IllegalStateException(message))
    }

    private fun isTargetValid(view: View, activity: Activity): Boolean {
        return view.isAttachedToWindow &&
            view.width > 0 &&
            view.height > 0 &&
            !activity.isFinishing &&
            !activity.isDestroyed
    }

    private fun saveBitmapToCache(bitmap: Bitmap): File {
        val context = targetRef.get()?.context?.applicationContext
        // A single fixed file name is overwritten on every frame.
        val cacheDir = File(context?.cacheDir, CACHE_DIR_NAME).apply { mkdirs() }
        val frameFile = File(cacheDir, FRAME_FILE_NAME)
        tempFrameFile = frameFile
        val saved = try {
            FileOutputStream(frameFile).use { outputStream ->
                bitmap.compress(resolveWebpFormat(), WEBP_QUALITY, outputStream)
            }
        } finally {
            // The bitmap is recycled whether or not compression succeeds, so callers must not use
            // it afterwards.
            bitmap.recycle()
        }
        if (!saved) {
            throw IllegalStateException("截图保存到应用私有缓存失败")
        }
        return frameFile
    }

    private fun resolveWebpFormat(): Bitmap.CompressFormat {
        // WEBP is deprecated from API 30, where WEBP_LOSSY replaces it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            Bitmap.CompressFormat.WEBP
        }
    }

    private fun Context.findActivity(): Activity? {
        var current = this
        // Unwraps the ContextWrapper chain. Returns null for an application context or any
        // non-activity base.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    private suspend fun uploadFrame(file: File): String {
        return suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            uploader.init(object : Upload.UploadListener {
                override fun uploadSuccess(vararg urls: String?) {
                    if (!resumed.compareAndSet(false, true)) {
                        return
                    }
                    // The uploaded image URL is taken from the second callback argument.
                    val imageUrl = urls.getOrNull(1).orEmpty()
                    if (imageUrl.isEmpty()) {
                        resumeUploadFailure(
                            continuation,
                            IllegalStateException("图片上传成功但URL为空"),
                        )
                    } else if (continuation.isActive) {
                        continuation.resume(imageUrl)
                    }
                }

                override fun uploadError(throwable: Throwable?) {
                    if (!resumed.compareAndSet(false, true)) {
                        return
                    }
                    resumeUploadFailure(
                        continuation,
                        throwable ?: IllegalStateException("图片上传失败"),
                    )
                }
            })

            runCatching {
                uploader.uploadFileToCloud(
                    UPLOAD_TOKEN,
                    file.absolutePath,
                    false,
                    false,
                )
            }.onFailure { throwable ->
                if (resumed.compareAndSet(false, true)) {
                    resumeUploadFailure(continuation, throwable)
                }
            }
        }
    }

    private fun resumeUploadFailure(
        continuation: kotlinx.coroutines.CancellableContinuation<String>,
        throwable: Throwable,
    ) {
        if (continuation.isActive) {
            continuation.resumeWithException(throwable)
        }
    }

    private fun finishStopIfNeeded() {
        val callback = synchronized(this) {
            // Returns early while a frame is in flight, when stop has not been requested, or when
            // the stop has already finished. The parked callback is taken and cleared under the
            // lock so that only one caller gets it.
            if (processingFrame || !stopping || stopNotified.get()) {
                return
            }
            pendingStopCallback.also { pendingStopCallback = null }
        }
        finishStop(callback)
    }

    private fun finishStop(onStopped: ((endPosition: Long) -> Unit)?) {
        // Ensures the cleanup runs at most once. A caller that arrives after the stop has finished
        // still gets its callback with the last position. scope.cancel also cancels the job that
        // may be calling this, so no work should follow it.
        if (!stopNotified.compareAndSet(false, true)) {
            runCatching {
                onStopped?.invoke(currentOssPosition)
            }.onFailure { throwable ->
                LogUtil.e("$TAG stop callback failed: ${throwable.message}")
            }
            return
        }
        tempFrameFile?.delete()
        tempFrameFile = null
        targetRef.clear()
        scope.cancel()
        runCatching {
            onStopped?.invoke(currentOssPosition)
        }.onFailure { throwable ->
            LogUtil.e("$TAG stop callback failed: ${throwable.message}")
        }
    }

    /**
     * Listener exceptions are logged and swallowed so a faulty callback cannot end the frame loop.
     */
    private fun reportFirstFrame() {
        runCatching {
            listener.onFirstFrame()
        }.onFailure { throwable ->
            LogUtil.e("$TAG onFirstFrame callback failed: ${throwable.message}")
        }
    }

    private fun reportFrameAppended(screenOffSize: Long, successFrameCount: Int) {
        runCatching {
            listener.onFrameAppended(screenOffSize, successFrameCount)
        }.onFailure { throwable ->
            LogUtil.e("$TAG onFrameAppended callback failed: ${throwable.message}")
        }
    }

    private fun reportFrameFailed(message: String) {
        runCatching {
            listener.onFrameFailed(message)
        }.onFailure { throwable ->
            LogUtil.e("$TAG onFrameFailed callback failed: ${throwable.message}")
        }
    }

    private fun reportFatalError(code: String, message: String) {
        runCatching {
            listener.onFatalError(code, message)
        }.onFailure { throwable ->
            LogUtil.e("$TAG onFatalError callback failed: ${throwable.message}")
        }
    }

    companion object {
        private const val CACHE_DIR_NAME = "screen_record"
        private const val FRAME_FILE_NAME = "inapprecord.webp"
        private const val UPLOAD_TOKEN = "screen_record"
        /**
         * Quality is on a 0–100 scale, so 5 gives very small, low-quality frames.
         */
        private const val WEBP_QUALITY = 5
        /**
         * Number of consecutive PixelCopy failures before a fatal error is reported.
         */
        private const val MAX_CONTINUOUS_CAPTURE_FAILURE = 3

        const val ERROR_UNSUPPORTED = "SCREEN_RECORD_UNSUPPORTED"
        const val ERROR_TARGET_INVALID = "SCREEN_RECORD_TARGET_INVALID"
        const val ERROR_INTERNAL = "SCREEN_RECORD_INTERNAL"
    }
}
