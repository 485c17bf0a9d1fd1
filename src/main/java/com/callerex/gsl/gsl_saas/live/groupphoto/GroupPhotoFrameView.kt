/*
 * Shows one frame bitmap at a time, scaled to fill the whole view, and cycles it through a list of
 * frame URLs loaded with Glide. startPreview gathers the non-blank frame URLs of all given
 * templates and picks frames at random, while startTemplateAnimation steps through one template's
 * frames in order; both pass through startFrameAnimation, which preloads every URL, loads a first
 * frame and, for more than one frame, starts a self-reposting main-looper runnable. Each load and
 * each clearTemplate bumps loadVersion, so Glide callbacks from older requests are ignored. Copies
 * of loaded bitmaps are kept per URL until clearTemplate, which also runs on detach.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.callerex.gsl.gsl_saas.utils.applyOptionsCompat
import kotlin.random.Random

class GroupPhotoFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The bitmap that onDraw paints; when it is null the view draws nothing.
     */
    internal var frameBitmap: Bitmap? = null
    /**
     * Raised by loadFrame and clearTemplate; a target only acts if the value it captured is still
     * current, so only the newest request can change frameBitmap.
     */
    internal var loadVersion: Int = 0

    private var frameRunnable: Runnable? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val dstRect = Rect()
    private val frameHandler = Handler(Looper.getMainLooper())
    private var frameTarget: SimpleTarget<Bitmap>? = null
    /**
     * Keyed by frame URL and holding the ARGB_8888 copies made in onResourceReady, so a URL shown
     * again reuses its first copy; only clearTemplate empties it.
     */
    internal val frameBitmapCache = LinkedHashMap<String, Bitmap>()
    /**
     * An empty list makes a runnable that still fires return without loading or reposting.
     */
    private var animFrameUrls: List<String> = emptyList()
    private var animFrameIntervalMs = DEFAULT_FRAME_INTERVAL_MS
    private var animFrameIndex = 0
    private var randomFrameMode = false

    fun startPreview(
        templates: List<GroupPhotoTemplate>,
        intervalMs: Long = DEFAULT_FRAME_INTERVAL_MS
    ) {
        val frameUrls = templates
            .flatMap { it.frameUrls }
            .filter { it.isNotBlank() }
        startFrameAnimation(
            frameUrls = frameUrls,
            intervalMs = intervalMs,
            randomMode = true
        )
    }

    fun startTemplateAnimation(template: GroupPhotoTemplate, intervalMs: Long = DEFAULT_FRAME_INTERVAL_MS) {
        val frameUrls = template.frameUrls.filter { it.isNotBlank() }
        startFrameAnimation(
            frameUrls = frameUrls,
            intervalMs = intervalMs,
            randomMode = false
        )
    }

    /**
     * Only stops future frame changes; the current frameBitmap and any Glide load already in
     * flight are left alone, so the last frame stays on screen.
     */
    fun stopFrameAnimation() {
        frameRunnable?.let(frameHandler::removeCallbacks)
        frameRunnable = null
        animFrameUrls = emptyList()
    }

    fun clearTemplate() {
        stopFrameAnimation()
        // Raising the version before clearing the target makes any late callback from the old
        // request return early.
        loadVersion += 1
        clearTarget()
        clearCachedFrameBitmaps()
        frameBitmap = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = frameBitmap ?: return
        // Drawing a recycled bitmap throws, so a recycled one is dropped and nothing is drawn.
        if (bitmap.isRecycled) {
            frameBitmap = null
            return
        }
        // A null source rect draws the whole bitmap stretched to the full view size, whatever its
        // aspect ratio.
        dstRect.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, dstRect, bitmapPaint)
    }

    override fun onDetachedFromWindow() {
        // After detach the view stays blank until a start method is called again.
        clearTemplate()
        super.onDetachedFromWindow()
    }

    private fun startFrameAnimation(
        frameUrls: List<String>,
        intervalMs: Long,
        randomMode: Boolean
    ) {
        // Removes the previous runnable first; otherwise two chains would post frames side by
        // side.
        stopFrameAnimation()
        if (frameUrls.isEmpty()) {
            frameBitmap = null
            invalidate()
            return
        }
        preloadFrames(frameUrls)
        animFrameUrls = frameUrls
        randomFrameMode = randomMode
        animFrameIntervalMs = intervalMs
        // Random mode starts at any index, e.g. 0 to 4 for five URLs; sequential mode and
        // single-frame lists start at 0.
        animFrameIndex = if (randomMode && frameUrls.size > 1) {
            Random(System.nanoTime()).nextInt(frameUrls.size)
        } else {
            0
        }
        loadFrame(frameUrls[animFrameIndex])
        // A single frame is loaded once and never rescheduled.
        if (frameUrls.size > 1) {
            scheduleNextFrame()
        }
    }

    private fun preloadFrames(frameUrls: List<String>) {
        // Only warms Glide's caches so later loadFrame calls for the same URLs can finish sooner;
        // nothing is stored here.
        frameUrls.forEach { frameUrl ->
            Glide.with(this)
                .asBitmap()
                .load(frameUrl)
                .preload()
        }
    }

    private fun scheduleNextFrame() {
        // Each run picks the next index, loads it and reposts itself, so the chain goes on until
        // stopFrameAnimation removes the pending runnable. Random mode may pick the same index
        // twice in a row; sequential mode wraps, e.g. index 2 of three URLs goes to (2 + 1) % 3 =
        // 0.
        frameRunnable = Runnable {
            val urls = animFrameUrls
            if (urls.isEmpty()) return@Runnable
            animFrameIndex = if (randomFrameMode) {
                Random(System.nanoTime()).nextInt(urls.size)
            } else {
                (animFrameIndex + 1) % urls.size
            }
            loadFrame(urls[animFrameIndex])
            scheduleNextFrame()
        }
        // The delay is counted from posting, not from load completion, so a slow load is overtaken
        // by the next one and then dropped by the version check.
        frameHandler.postDelayed(frameRunnable!!, animFrameIntervalMs)
    }

    private fun loadFrame(frameUrl: String) {
        // Pre-increment, so this request owns the new version number.
        val expectedVersion = ++loadVersion
        clearTarget()
        val target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (expectedVersion != loadVersion) return
                // If a copy for this URL already exists it is shown and the fresh resource is left
                // to Glide.
                val cached = frameBitmapCache[frameUrl]?.takeUnless { it.isRecycled }
                if (cached != null) {
                    frameBitmap = cached
                    invalidate()
                    return
                }
                // Glide may reuse or recycle its own bitmap once the target is cleared, which the
                // next loadFrame does, so an immutable copy is kept instead.
                val safe = resource.copy(Bitmap.Config.ARGB_8888, false)
                frameBitmapCache[frameUrl] = safe
                frameBitmap = safe
                invalidate()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failed load keeps whatever frame was showing before.
                if (expectedVersion != loadVersion) return
                invalidate()
            }
        }
        frameTarget = target
        Glide.with(this)
            .asBitmap()
            .load(frameUrl)
            .applyOptionsCompat(RequestOptions.centerCropTransform())
            .into(target)
    }

    private fun clearTarget() {
        // Clearing releases the previous request so its callbacks and resource are dropped before
        // a new target takes its place.
        frameTarget?.let { Glide.with(this).clear(it) }
        frameTarget = null
    }

    private fun clearCachedFrameBitmaps() {
        frameBitmapCache.clear()
    }

    companion object {
        /**
         * Default gap between frame changes, in milliseconds.
         */
        private const val DEFAULT_FRAME_INTERVAL_MS = 120L
    }
}
