/*
 * A handwriting surface whose drawable canvas is three times the view's width, with a two-finger
 * drag that pans the visible slice horizontally. Two bitmaps back it: canvasBitmap holds the guide
 * layer (four ruled lines plus an optional guide word), and strokeBitmap holds finished strokes
 * and recognized text. onDraw copies the visible slice of both and then draws the stroke in
 * progress, shifted by offsetX. Single-finger events are moved into canvas coordinates and
 * forwarded to a StrokeManager4Xss; onContentChanged then repaints every ink held by the manager
 * through redrawContent. setStrokeManager must run before any single-finger touch or content
 * change, and guide glyph sizes are cached per view height.
 */
package com.soldador.hybridcontainer.modules.handwriting.google

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.R
import com.google.mlkit.vision.digitalink.Ink
import com.solvadex.base.log.LogUtil
import kotlin.UninitializedPropertyAccessException
import kotlin.math.max
import kotlin.math.min

/**
 * View responsible for drawing on screen.
 * This class handles all the logic for input and redrawing the screen when necessary.
 */
class DrawingView4Xss
@JvmOverloads
constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet), StrokeManager4Xss.ContentChangedListener {

    // The canvas is this many view widths wide. For example, a 400 px view gets a 1200 px canvas,
    // so offsetX can range from -800 to 0.
    private val canvasWidthMultiplier = 3
    private var canvasWidth: Int = 0
    private var canvasHeight: Int = 0
    // Created only in onSizeChanged. Any code that can run before the first layout checks
    // isInitialized first.
    lateinit var canvasBitmap: Bitmap
    // Drawn over canvasBitmap in onDraw, so strokes cover the guide lines. It is replaced on every
    // onSizeChanged.
    private var strokeBitmap: Bitmap? = null
    // Both canvases stay null until the first onSizeChanged. The drawing helpers return early
    // while they are null.
    private var drawCanvas: Canvas? = null
    private var strokeCanvas: Canvas? = null

    private val currentStrokePaint: Paint
    private val recognizedStrokePaint: Paint
    private val textPaint: TextPaint
    private val guideWordPaint: TextPaint
    // Holds null for a blank word; otherwise the word is trimmed.
    private var guideWord: String? = null
    // Reset in onSizeChanged when the height changes, and checked against viewHeight again on each
    // use.
    private var guideLayoutCache: GuideLayoutCache? = null

    // Read by onTouchEvent and redrawContent, so calling either before setStrokeManager throws
    // UninitializedPropertyAccessException.
    private lateinit var strokeManager: StrokeManager4Xss
    private var isSupportDoublePointSliding = false

    // Stored in canvas coordinates (touch x minus offsetX). onDraw translates it back by offsetX.
    val currentStroke: Path = Path()
    private var isDrawing: Boolean = false
    // True from the ACTION_UP that painted a stroke into strokeBitmap until the next ACTION_DOWN
    // or cancelCurrentStroke. This lets a two-finger gesture erase that painted stroke.
    private var lastStrokeCommitted: Boolean = false
    // Set only while cancelCurrentStroke runs redrawContent, so the manager's currentInk is left
    // out of that repaint.
    private var shouldSkipCurrentInk: Boolean = false
    // Once true, single-finger events are swallowed until the gesture's ACTION_UP or
    // ACTION_CANCEL.
    private var isPanning: Boolean = false
    // Two-finger centre X from the previous pan event. Each move pans by the difference from this
    // value.
    private var lastPanX: Float = 0f
    // clear() 重建画布期间为 true，此时不保留旧的笔迹位图
    private var isClearingCanvas: Boolean = false
    /** 画布相对 View 的水平偏移量（双指拖动产生） */
    private var offsetX: Float = 0f

    fun getOffsetX(): Float = offsetX

    // Clamps the request into [minOffsetX, 0]. With width 400 and canvasWidth 1200,
    // setOffsetX(-1000) gives -800 and setOffsetX(50) gives 0. The view is invalidated and the
    // listener notified only when the clamped value actually differs from the old one.
    fun setOffsetX(offset: Float) {
        // 画布未初始化或宽度无效时不移动
        if (!::canvasBitmap.isInitialized || canvasWidth <= 0) return

        val oldValue = offsetX
        val minOffset = minOffsetX   // = width - canvasWidth
        val maxOffset = 0f

        // 限制范围（这里硬限制）
        offsetX = offset.coerceIn(minOffset, maxOffset)

        if (oldValue != offsetX) {
            invalidate()
            offsetXChangeListener?.onOffsetXChanged(offsetX)
        }
    }
    /** 画布相对于 View 宽度的最小偏移量（即显示到画布最右端时的负值） */
    val minOffsetX: Float
        get() = if (::canvasBitmap.isInitialized && canvasWidth > 0) width.toFloat() - canvasWidth else 0f


    // linePaint1 draws the outer lines (1 and 4) at 3 dp, and linePaint2 draws the middle lines at
    // 2 dp. The guide text styles also read both stroke widths to keep glyphs inside the line
    // edges.
    private val linePaint1: Paint
    private val linePaint2: Paint



    companion object {
        private const val TAG = "MLKD.DrawingView"
        /**
         * The bold width is used for both ink paints; STROKE_WIDTH_DP sizes the guide lines.
         */
        private const val STROKE_WIDTH_DP_BOLD = 6
        private const val STROKE_WIDTH_DP = 3
        /**
         * Pixel limits used by computeBoundingBox for the box that recognized text is stretched
         * into.
         */
        private const val MIN_BB_WIDTH = 10
        private const val MIN_BB_HEIGHT = 10
        private const val MAX_BB_WIDTH = 256
        private const val MAX_BB_HEIGHT = 256

        /**
         * Takes the min and max of every point in every stroke. It then unions a 10x10 box around
         * the centre so tiny ink still gets a usable box, and shrinks each side that exceeds 256
         * about its own centre. For example, ink spanning x 0..400 has width 400, centre 200, and
         * becomes 72..328 while its vertical extent is kept.
         */
        private fun computeBoundingBox(ink: Ink): Rect {
            var minX = Float.MAX_VALUE
            var maxX = Float.MIN_VALUE
            var minY = Float.MAX_VALUE
            var maxY = Float.MIN_VALUE
            for (s in ink.strokes) {
                for (p in s.points) {
                    minY = min(minY, p.y)
                    minX = min(minX, p.x)
                    maxY = max(maxY, p.y)
                    maxX = max(maxX, p.x)
                }
            }
            val centerX = (minX + maxX) / 2
            val centerY = (minY + maxY) / 2
            val r = Rect(minX.toInt(), minY.toInt(), maxX.toInt(), maxY.toInt())
            r.union(
                (centerX - MIN_BB_WIDTH / 2).toInt(),
                (centerY - MIN_BB_HEIGHT / 2).toInt(),
                (centerX + MIN_BB_WIDTH / 2).toInt(),
                (centerY + MIN_BB_HEIGHT / 2).toInt(),
            )
            if (r.width() > MAX_BB_WIDTH) {
                r.set(
                    r.centerX() - MAX_BB_WIDTH / 2,
                    r.top,
                    r.centerX() + MAX_BB_WIDTH / 2,
                    r.bottom,
                )
            }
            if (r.height() > MAX_BB_HEIGHT) {
                r.set(
                    r.left,
                    r.centerY() - MAX_BB_HEIGHT / 2,
                    r.right,
                    r.centerY() + MAX_BB_HEIGHT / 2,
                )
            }
            return r
        }

        /**
         * Reference glyphs are measured at this size, and the target size is then found by linear
         * scaling.
         */
        private const val GUIDE_TEXT_REFERENCE_SIZE = 100f

        /**
         * 上部超出小写字母主体的字符集合。
         */
        private val ASCENDER_LOWERCASE_CHARS = setOf('b', 'd', 'f', 'h', 'k', 'l', 't')

        /**
         * 下部延伸到第四条线以下的字符集合。
         */
        private val DESCENDER_LOWERCASE_CHARS = setOf('g', 'j', 'p', 'q', 'y')
    }




    // Shared by the bitmap blits in onDraw and by the stroke copy in onSizeChanged.
    private val canvasPaint: Paint = Paint(Paint.DITHER_FLAG)

    /**
     * 手动偏移监听接口
     */
    interface OffsetXChangeListener {
        fun onOffsetXChanged(offsetX: Float)
    }

    // Notified by setOffsetX and by panning only. clear() and redrawContent write offsetX directly
    // without calling it.
    private var offsetXChangeListener: OffsetXChangeListener? = null
    /**
     * 设置是否支持双指滑动
     */
    fun setSupportDoublePointSliding(support: Boolean) {
        // When false, two-finger events fall through to the single-finger writing path.
        isSupportDoublePointSliding = support
    }
    /**
     * 设置偏移监听器
     */
    fun setOffsetXChangeListener(listener: OffsetXChangeListener?) {
        offsetXChangeListener = listener
    }
    // Converts the dp widths to pixels using the display metrics. recognizedStrokePaint is a copy
    // of currentStrokePaint, so it shares the width, join and cap and differs only in colour.
    init {
        val strokeWidth = STROKE_WIDTH_DP_BOLD
        val mDisplayMetrics = resources.displayMetrics
        val strokeWidthPixels =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth.toFloat(),
                mDisplayMetrics,
            )
        currentStrokePaint = Paint()
        currentStrokePaint.color = Color.parseColor("#77666B")
        currentStrokePaint.isAntiAlias = true
        currentStrokePaint.strokeWidth = strokeWidthPixels
        currentStrokePaint.style = Paint.Style.STROKE
        currentStrokePaint.strokeJoin = Paint.Join.ROUND
        currentStrokePaint.strokeCap = Paint.Cap.ROUND
        recognizedStrokePaint = Paint(currentStrokePaint)
        recognizedStrokePaint.color = -0x3301
        textPaint = TextPaint()
        textPaint.color = -0xCC33CD
        guideWordPaint =
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#66ABA09B")
                textAlign = Paint.Align.LEFT
                isFakeBoldText = false
                typeface = ResourcesCompat.getFont(getContext(), R.font.hybrid_shuyaoyidalixieti)
            }

        linePaint1 = Paint()
        linePaint1.color = Color.parseColor("#968882")
        linePaint1.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            STROKE_WIDTH_DP.toFloat(),
            resources.displayMetrics,
        )
        linePaint1.style = Paint.Style.STROKE
        linePaint1.isAntiAlias = true

        linePaint2 = Paint()
        linePaint2.color = Color.parseColor("#80968882") // 50% 透明
        linePaint2.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            STROKE_WIDTH_DP - 1.toFloat(),
            resources.displayMetrics,
        )
        linePaint2.style = Paint.Style.STROKE
        linePaint2.isAntiAlias = true
    }
    // Only stores the reference. This view implements ContentChangedListener, but registering it
    // with the manager does not happen here.
    fun setStrokeManager(strokeManager: StrokeManager4Xss) {
        this.strokeManager = strokeManager
    }

    /**
     * 设置引导词并刷新画布。
     */
    fun setGuideWord(word: String?) {
        ReportLog.method(TAG, "setGuideWord", "设置引导词:$word")
        // Null or blank input becomes null; for example, " cat " becomes "cat".
        guideWord = word?.takeIf { it.isNotBlank() }?.trim()
        // Before the first layout the word is only stored. onSizeChanged draws it later through
        // redrawGuideLayer.
        if (::canvasBitmap.isInitialized) {
            redrawGuideLayer()
            invalidate()
        }
    }


    // Rebuilds both bitmaps at (w * 3) x h. Unless clear() is running, the old stroke bitmap is
    // scaled into the new bounds, so existing strokes stretch with a size change: a 1200x100
    // bitmap drawn into 1500x120 is enlarged in both directions. The guide layer is then repainted
    // from scratch. clear() also calls this with unchanged sizes to get empty bitmaps.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.i(TAG, "onSizeChanged")
        // The old bitmap is reused only when it is still valid and the call is not a clear.
        val savedStrokeBitmap =
            if (!isClearingCanvas && strokeBitmap != null && strokeBitmap?.isRecycled == false) {
                strokeBitmap
            } else {
                null
            }
        // 仅当高度（行高）真正变化时才清除缓存，保证四线三格等基准线随行高缩放
        if (oldh != h) {
            guideLayoutCache = null
        }
        canvasWidth = w * canvasWidthMultiplier
        canvasBitmap = Bitmap.createBitmap(canvasWidth, h, Bitmap.Config.ARGB_8888)
        strokeBitmap = Bitmap.createBitmap(canvasWidth, h, Bitmap.Config.ARGB_8888)
        canvasHeight = h
        drawCanvas = Canvas(canvasBitmap)
        // Create strokeBitmap canvas for the view to load Strokes.
        strokeCanvas = Canvas(strokeBitmap!!)
        savedStrokeBitmap?.let {
            // A null source rect draws the whole old bitmap, scaled to fill the destination rect.
            strokeCanvas?.drawBitmap(it, null, Rect(0, 0, canvasWidth, h), canvasPaint)
            // Recycled right after the copy. strokeBitmap already points at the new bitmap, so
            // nothing still refers to the old one.
            it.recycle()
        }
        redrawGuideLayer()
        invalidate()
    }

    /** 重绘所有 Ink */
    fun redrawContent() {
        // clear() starts from empty bitmaps; the offset and any stroke in progress are kept, and
        // everything below is repainted from strokeManager.
        val savedOffsetX = offsetX
        val savedStroke = Path(currentStroke)
        val wasDrawing = isDrawing
        val wasPanning = isPanning
        // clear() resets the offset, the flags and the live stroke, and rebuilds empty bitmaps
        // with a fresh guide layer. The saved values are written back directly afterwards. Called
        // with no argument, clear() also sets isClear to false.
        clear()
        offsetX = savedOffsetX
        currentStroke.set(savedStroke)
        isDrawing = wasDrawing
        isPanning = wasPanning
        // draw the current Ink
        if (!shouldSkipCurrentInk) {
            // The ink still being written uses the live-stroke paint. It is skipped only when
            // called from cancelCurrentStroke.
            drawInk(strokeManager.currentInk, currentStrokePaint)
        }

        // Each recognized item is painted with its ink in the recognized paint and its text
        // stretched into that ink's bounding box. Null text is drawn as an empty string.
        for (strokeData in strokeManager.content) {
            drawInk(strokeData.getInk(), recognizedStrokePaint)
            // Draw text for recognized strokeData.

            val bb = computeBoundingBox(strokeData.getInk())
            drawTextIntoBoundingBox(strokeData.getText() ?: "", bb, textPaint)
        }
        // The ruled lines are drawn onto canvasBitmap again, over the ones clear() already painted
        // through redrawGuideLayer.
        drawGuideLinesToCanvas()
        invalidate()
    }

    // Works in two passes. It measures at 20 px and scales the size so the text height equals the
    // box height, then re-measures and sets textScaleX so the width matches. For example, a 100x40
    // box and bounds 15 px high at size 20 give size 53.3; if that measures 80 wide, scaleX
    // becomes 1.25. The text is drawn with its baseline on bb.bottom, and the passed paint keeps
    // the final size and scale.
    private fun drawTextIntoBoundingBox(text: String, bb: Rect, textPaint: TextPaint) {
        if (strokeCanvas == null) {
            return
        }
        textPaint.textSize = 20f
        textPaint.textScaleX = 1f
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)

        // 计算需要的文字大小，使其高度与目标矩形高度相等
        textPaint.textSize = bb.height() * 20f / bounds.height()
        // 计算文字度量
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val drawTextScaleX = bb.width().toFloat() / bounds.width()

        textPaint.textScaleX = drawTextScaleX
        strokeCanvas!!.drawText(text, bb.left.toFloat(), bb.bottom.toFloat(), textPaint)
    }

    /**
     * 将笔触绘制到 strokeCanvas
     * 遍历一个 Ink 中所有笔画并逐条绘制。
     * ink：要绘制的 Ink 对象。
     * paint：要使用的画笔对象。
     */
    private fun drawInk(ink: Ink, paint: Paint) {
        for (stroke in ink.strokes) {
            drawStroke(stroke, paint)
        }
    }

    /**
     * draw a single stroke onto [strokeCanvas]
     */
    private fun drawStroke(s: Ink.Stroke, paint: Paint) {
        // Nothing is drawn before the first layout creates strokeCanvas.
        if (strokeCanvas == null) {
            return
        }
        val pts = s.points
        // A stroke without points produces no path.
        if (pts.isEmpty()) {
            return
        }
        Log.i(TAG, "drawstroke")
        // Builds a straight polyline: a move to the first point, then a line to each later point
        // in order.
        val p = Path()
        val currentX = pts[0].x
        val currentY = pts[0].y
        p.moveTo(currentX, currentY)
        val firstRemovedList = pts.drop(1)
        for (pt in firstRemovedList) {
            val nextX = pt.x
            val nextY = pt.y
            p.lineTo(nextX, nextY)
        }
        strokeCanvas!!.drawPath(p, paint)
    }

    /**
     * 清空当前View
     * @param isDrawingClear 开始书写区域变化
     * */
    private var isClear = false
    // Passing true sets isClear, which makes onTouchEvent swallow the remaining events of the
    // current gesture until its ACTION_UP or ACTION_CANCEL. isClearingCanvas tells onSizeChanged
    // to drop the old strokes.
    fun clear(isDrawingClear:Boolean?=false) {
        isClear = isDrawingClear ?: false
        currentStroke.reset()
        isDrawing = false
        isPanning = false
        offsetX = 0f
        isClearingCanvas = true
        try {
            onSizeChanged(width, height, width, height)
        } catch (e: UninitializedPropertyAccessException) {
            // canvasBitmap 未初始化时直接忽略
            e.printStackTrace()
        } finally {
            // Resetting in finally keeps later size changes able to preserve strokes, even if the
            // rebuild throws.
            isClearingCanvas = false
        }
    }

    /**
     * 绘制整个屏幕显示内容
     */

    override fun onDraw(canvas: Canvas) {
        // 1. 可见区域在世界坐标中的起点与终点
        val visibleStart = (-offsetX).coerceAtLeast(0f).toInt()
        // The visible canvas range is [-offsetX, -offsetX + width], clamped to the canvas. With
        // width 400, canvas 1200 and offsetX -300, that is 300..700, drawn to screen 0..400 at 1:1
        // scale.
        val visibleEnd = (-offsetX + width).coerceAtMost(canvasWidth.toFloat()).toInt()

        // Skips the blit before the first layout, or when the computed range is empty.
        if (visibleEnd > visibleStart && ::canvasBitmap.isInitialized) {
            // 源：位图中的可见区域；目标：平移后落在屏幕内的区域
            val src = Rect(visibleStart, 0, visibleEnd, canvasBitmap.height)
            val dstLeft = (visibleStart + offsetX).coerceAtLeast(0f)
            val dstRight = (visibleEnd + offsetX).coerceAtMost(width.toFloat())
            val dst = RectF(dstLeft, 0f, dstRight, height.toFloat())

            canvas.drawBitmap(canvasBitmap, src, dst, canvasPaint)
            // Finished strokes are blitted after the guide layer, so they appear on top of it.
            strokeBitmap?.let { canvas.drawBitmap(it, src, dst, canvasPaint) }
        }

        // 当前笔画（直接使用 Canvas 平移，不使用 Matrix）
        canvas.save()
        // currentStroke is in canvas coordinates, and translating by offsetX maps it back onto the
        // screen.
        canvas.translate(offsetX, 0f)
        canvas.drawPath(currentStroke, currentStrokePaint)
        canvas.restore()
    }




    /**
     * 绘制书写引导字
     * 1. 四线三格样式快照：仅当 View 高度变化时（换行）才重建
     * 2. 按字符类别选择字号与基线，整体宽度不超出可用宽度时居中绘制
     */
    private fun drawWord(word: String) {
        // The guide word needs drawCanvas and a laid-out, non-zero size.
        if (drawCanvas == null || canvasWidth <= 0 || height <= 0) return
        val trimmedWord = word.trim()
        if (trimmedWord.isEmpty()) return

        val guideLayout = getOrCreateGuideLayout()
        val guideMetrics = guideLayout.metrics
        val bodyStyle = guideLayout.bodyStyle

        // Centring uses the view width rather than the canvas width, so the word sits within the
        // first screen-width of the canvas. With height 100 (margin 13.53) and width 400,
        // availableWidth is 372.94.
        val availableWidth = (width - guideMetrics.marginPixels * 2).coerceAtLeast(0f)
        val startX = guideMetrics.lineStartX
        val ascenderStyle = guideLayout.ascenderStyle
        val descenderStyle = guideLayout.descenderStyle
        val upperCaseStyle = guideLayout.upperCaseStyle

        var totalWidth = 0f
        // The first pass sums each character's advance at its own category size, giving the total
        // width used for centring.
        for (i in trimmedWord.indices) {
            val charInfo = trimmedWord[i]
            val glyphStyle = resolveGuideTextStyle(charInfo, upperCaseStyle, ascenderStyle, descenderStyle, bodyStyle)
            guideWordPaint.textSize = glyphStyle.textSize
            guideWordPaint.textScaleX = 1f
            totalWidth += if (charInfo == ' ') {
                guideWordPaint.measureText(" ")
            } else {
                guideWordPaint.measureText(charInfo.toString())
            }
        }
        // If the word fits, it is centred: a 200 px word gives 13.53 + (372.94 - 200) / 2 = 100.
        // Otherwise it starts at the left margin and may run past the view.
        var currentX = if (totalWidth <= availableWidth) {
            startX + (availableWidth - totalWidth) / 2
        } else {
            startX
        }

        for (i in trimmedWord.indices) {
            val charInfo = trimmedWord[i]
            val glyphStyle = resolveGuideTextStyle(charInfo, upperCaseStyle, ascenderStyle, descenderStyle, bodyStyle)
            guideWordPaint.textSize = glyphStyle.textSize
            guideWordPaint.textScaleX = 1f

            if (charInfo == ' ') {
                currentX += guideWordPaint.measureText(" ")
            } else {
                val char = charInfo.toString()
                val bounds = Rect()
                guideWordPaint.getTextBounds(char, 0, char.length, bounds)
                // Subtracting bounds.left places the glyph's ink edge at currentX. The pen then
                // advances by the glyph's measured width.
                val drawX = currentX - bounds.left
                // Each category has its own baseline, so ascenders, descenders and capitals land
                // on their own pair of lines.
                drawCanvas?.drawText(char, drawX, glyphStyle.baseLineY, guideWordPaint)
                currentX += guideWordPaint.measureText(char)
            }
        }
    }

    /**
     * 获取当前 View 高度对应的四线三格样式快照；高度未变化时直接复用。
     */
    private fun getOrCreateGuideLayout(): GuideLayoutCache {
        val cachedLayout = guideLayoutCache
        // A cached layout is reused only when it was built for the current height.
        if (cachedLayout != null && cachedLayout.viewHeight == height) {
            ReportLog.method(TAG, "getOrCreateGuideLayout", "已命中四线三格样式缓存")
            return cachedLayout
        }

        ReportLog.method(TAG, "getOrCreateGuideLayout", "未命中四线三格样式缓存")
        // Each style is built by re-measuring with guideWordPaint, which changes its textSize.
        // drawWord sets the size again for every character.
        val metrics = createGuideMetrics()
        val rebuiltLayout = GuideLayoutCache(
            viewHeight = height,
            metrics = metrics,
            bodyStyle = createBodyGuideStyle(metrics),
            ascenderStyle = createAscenderGuideStyle(metrics),
            descenderStyle = createDescenderGuideStyle(metrics),
            upperCaseStyle = createUpperCaseGuideStyle(metrics),
        )
        guideLayoutCache = rebuiltLayout
        return rebuiltLayout
    }

    /**
     * 将参考线直接绘制到 drawCanvas，保证修改后可以通过 redrawContent 重新绘制相同的图案
     */
    private fun drawGuideLinesToCanvas() {
        if (drawCanvas == null || canvasWidth <= 0 || height <= 0) {
            return
        }

        // The grid takes 90% of the height below a 5% top margin and is split into four cells,
        // with a line through the middle of each cell. For h = 100, the cell is 22.5 and the lines
        // fall at 16.25, 38.75, 61.25 and 83.75, spanning the canvas minus 13.53 px at each end.
        // createGuideMetrics uses the same formulas, and the two must stay in step for glyphs to
        // align.
        val desiredGridHeight = height * 0.9f
        val viewportMargin = height * 0.05f
        val leftMargin = height * 0.1353f
        val usableWidth = canvasWidth - 2 * leftMargin
        val cellSize = desiredGridHeight / 4f

        // 四根横线的 Y 坐标
        val line1 = viewportMargin + 0.5f * cellSize
        val line2 = viewportMargin + 1.5f * cellSize
        val line3 = viewportMargin + 2.5f * cellSize
        val line4 = viewportMargin + 3.5f * cellSize

        // 1. 第一根线和第四根线（原始颜色，strokeWidth = 3dp）
        drawCanvas!!.drawLine(leftMargin, line1, leftMargin + usableWidth, line1, linePaint1)
        drawCanvas!!.drawLine(leftMargin, line4, leftMargin + usableWidth, line4, linePaint1)

        // 2. 中间两根线（50% 透明度，strokeWidth = 2dp）
        drawCanvas!!.drawLine(leftMargin, line2, leftMargin + usableWidth, line2, linePaint2)
        drawCanvas!!.drawLine(leftMargin, line3, leftMargin + usableWidth, line3, linePaint2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 清空后忽略本次手势的剩余事件，直到抬起或取消
        if (isClear ) {
            // While isClear is set, every event is consumed. Only the end of the gesture resets
            // the state.
            when (event.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isClear = false
                    isDrawing = false
                    currentStroke.reset()
                }
            }
            return true
        }
        val action = event.actionMasked
        val pointerCount = event.pointerCount

        // 双指滑动处理
        if (isSupportDoublePointSliding && pointerCount == 2) {
            // A live stroke or one just committed is cancelled, so starting a pan never leaves a
            // half-written stroke behind.
            if (isDrawing || !currentStroke.isEmpty || lastStrokeCommitted) {
                // 当前有正在书写的笔画，则停下当前笔画
                cancelCurrentStroke()
            }
            // Pan events are consumed here and are never forwarded to strokeManager.
            handlePanGesture(event)
            return true  // 始终返回 true，拦截事件不向底层传递
        }
        // 双指移动时禁止书写
        if (isPanning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // After a pan, the one-finger events that remain are ignored until the gesture ends.
            isPanning = false
            return true
        }
        if (isPanning) return true

        // 单指书写（偏移后坐标）
        val touchX = event.x - offsetX
        val touchY = event.y
        LogUtil.e("touch2:${touchX},${touchY}")
        // 2. 根据动作处理笔画（使用调整后坐标）
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isDrawing = true
                lastStrokeCommitted = false
                // lastStrokeCommitted is cleared here, so a later pan cannot erase the stroke
                // committed before this one.
                currentStroke.moveTo(touchX, touchY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves that arrive without a preceding ACTION_DOWN in this view do not extend the
                // path.
                if (isDrawing) currentStroke.lineTo(touchX, touchY)
            }
            MotionEvent.ACTION_UP -> {
                if (isDrawing) {
                    currentStroke.lineTo(touchX, touchY)
                    // Painting into strokeBitmap right away keeps the stroke visible until the
                    // manager's redraw replaces it.
                    strokeCanvas?.drawPath(currentStroke, currentStrokePaint)
                    lastStrokeCommitted = true
                    currentStroke.reset()
                    isDrawing = false
                }
            }
        }

        // 3. 构造偏移后的坐标副本，传给 strokeManager（关键！）
        val xy = -offsetX

        val adjustedEvent = createAdjustedMotionEvent(event, xy, 0f)
        try {
            strokeManager.addNewTouchEvent(adjustedEvent)
        } finally {
            // Recycled in finally, so the pooled copy is released even if the manager throws.
            adjustedEvent.recycle()  // 及时释放
        }

        invalidate()
        return true
    }


    /**
     * 终止当前书写；若刚提交过笔画，则重绘内容并跳过当前 Ink
     */
    private fun cancelCurrentStroke() {
        currentStroke.reset()
        isDrawing = false

        // 如果存在已提交的笔画（即 ACTION_UP 已执行但手势未结束），则重新绘制内容，清除刚刚提交的笔画
        if (lastStrokeCommitted) {
            // The flag must be set before redrawContent and cleared after it. The repaint rebuilds
            // strokeBitmap only from the manager's content, which wipes the pixels the last
            // ACTION_UP drew.
            shouldSkipCurrentInk = true
            redrawContent()
            shouldSkipCurrentInk = false
            lastStrokeCommitted = false
        }
        invalidate()
    }

    /** 处理双指滑动更新偏移 */
    private fun handlePanGesture(event: MotionEvent) {
        when (event.actionMasked) {
            // A pan starts only when the second finger lands, making exactly two pointers.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    isPanning = true
                    lastPanX = getTwoFingerCenterX(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isPanning && event.pointerCount == 2) {
                    val currentX = getTwoFingerCenterX(event)
                    val deltaX = currentX - lastPanX
                    val oldOffsetX = offsetX
                    // The pan moves by the change in the centre: a centre moving from 200 to 230
                    // turns offsetX -100 into -70.
                    val newOffsetX = offsetX + deltaX

                    // 更新偏移量（限制范围，变化时刷新并回调）
                    offsetX = newOffsetX.coerceIn(width.toFloat() - canvasWidth, 0f)
                    if (oldOffsetX != offsetX) {
                        invalidate()
                        offsetXChangeListener?.onOffsetXChanged(offsetX)
                    }

                    // 记录上次中心位置，用于计算delta
                    lastPanX = currentX
                }
            }
            MotionEvent.ACTION_POINTER_UP,  // 抬起一指（变为1指）
            MotionEvent.ACTION_UP,          // 最后一指抬起，整个手势结束
            MotionEvent.ACTION_CANCEL -> {
                if (isPanning) {
                    // 详细调试：双指滑动最终偏移量
                    LogUtil.e("双指滑动抬手（${if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) "ACTION_POINTER_UP" else "ACTION_UP"}），当前偏移量 offsetX: $offsetX")
                    // On ACTION_POINTER_UP, isPanning stays true, so onTouchEvent swallows the
                    // remaining one-finger events until the gesture ends.
                    if (event.actionMasked != MotionEvent.ACTION_POINTER_UP) isPanning = false
                }
            }
        }
    }
    /** 计算双指中心 X 坐标 */
    private fun getTwoFingerCenterX(event: MotionEvent): Float {
        // Reads pointer indices 0 and 1; callers reach this only with two pointers.
        val x0 = event.getX(0)
        val x1 = event.getX(1)
        return (x0 + x1) / 2f
    }
    /**
     * 创建一个新的 MotionEvent，其内容是原事件的副本，并施加指定的偏移。
     * 调用者必须在使用完毕后调用 adjustedEvent.recycle()
     */
    private fun createAdjustedMotionEvent(
        originalEvent: MotionEvent,
        offsetX: Float,
        offsetY: Float
    ): MotionEvent {
        // 使用 MotionEvent.obtain(MotionEvent) 复制原事件
        val adjusted = MotionEvent.obtain(originalEvent)
        // Shifts the coordinates of every pointer in the copy by the given amounts.
        adjusted.offsetLocation(offsetX, offsetY)
        return adjusted
    }


    // Each manager change triggers a full repaint of strokes and guide lines.
    override fun onContentChanged() {
        redrawContent()
    }

    // marginPixels and lineStartX both carry the left margin, and the four Y values are the line
    // centres.
    private data class GuideMetrics(
        val marginPixels: Float,
        val lineStartX: Float,
        val line1Y: Float,
        val line2Y: Float,
        val line3Y: Float,
        val line4Y: Float,
    )

    // A text size paired with the baseline Y that places the reference glyph's ink between its
    // target lines.
    private data class GuideTextStyle(
        val textSize: Float,
        val baseLineY: Float,
    )

    // Keyed by viewHeight. All four styles are derived from one GuideMetrics.
    private data class GuideLayoutCache(
        val viewHeight: Int,
        val metrics: GuideMetrics,
        val bodyStyle: GuideTextStyle,
        val ascenderStyle: GuideTextStyle,
        val descenderStyle: GuideTextStyle,
        val upperCaseStyle: GuideTextStyle,
    )

    // DIGIT shares the capital style, while PUNCTUATION and SPACE share the body style.
    private enum class GuideGlyphCategory {
        UPPERCASE,
        ASCENDER,
        DESCENDER,
        BODY,
        DIGIT,
        PUNCTUATION,
        SPACE,
    }

    // Erasing to transparent rebuilds the guide layer from nothing. Strokes live in strokeBitmap
    // and are not affected.
    private fun redrawGuideLayer() {
        if (!::canvasBitmap.isInitialized) {
            return
        }
        canvasBitmap.eraseColor(Color.TRANSPARENT)
        drawGuideLinesToCanvas()
        guideWord?.let { drawWord(it) }
    }

    /**
     * 计算四线三格在当前 View 中的坐标，供单词与笔画共同复用。
     */
    private fun createGuideMetrics(): GuideMetrics {
        // These formulas match drawGuideLinesToCanvas, so glyph targets line up with the painted
        // lines.
        val desiredGridHeight = height * 0.9f
        val viewportMargin = height * 0.05f
        val leftMargin = height * 0.1353f
        val cellSize = desiredGridHeight / 4f

        return GuideMetrics(
            marginPixels = leftMargin,
            lineStartX = leftMargin,
            line1Y = viewportMargin + 0.5f * cellSize,
            line2Y = viewportMargin + 1.5f * cellSize,
            line3Y = viewportMargin + 2.5f * cellSize,
            line4Y = viewportMargin + 3.5f * cellSize,
        )
    }

    /**
     * 根据字符类型选择提前缓存好的字号和基线。
     */
    private fun resolveGuideTextStyle(
        charInfo: Char,
        upperCaseStyle: GuideTextStyle,
        ascenderStyle: GuideTextStyle,
        descenderStyle: GuideTextStyle,
        bodyStyle: GuideTextStyle,
    ): GuideTextStyle {
        // Only four styles exist, so seven categories fold into them.
        return when (classifyGuideGlyph(charInfo)) {
            GuideGlyphCategory.UPPERCASE,
            GuideGlyphCategory.DIGIT,
            -> upperCaseStyle
            GuideGlyphCategory.ASCENDER -> ascenderStyle
            GuideGlyphCategory.DESCENDER -> descenderStyle
            GuideGlyphCategory.BODY,
            GuideGlyphCategory.PUNCTUATION,
            GuideGlyphCategory.SPACE,
            -> bodyStyle
        }
    }

    /**
     * 以第二条线到第三条线构成有效行间作为小写字母主体高度。
     */
    private fun createBodyGuideStyle(guideMetrics: GuideMetrics): GuideTextStyle {
        return createGuideTextStyle(
            referenceText = "a",
            targetTop = guideMetrics.line2Y + linePaint2.strokeWidth / 2,
            targetBottom = guideMetrics.line3Y - linePaint2.strokeWidth / 2,
        )
    }

    /**
     * 以第一条线的下边和第三条线的上边构成有效范围，使字母上缘贴线。
     */
    private fun createAscenderGuideStyle(guideMetrics: GuideMetrics): GuideTextStyle {
        return createGuideTextStyle(
            referenceText = "l",
            targetTop = guideMetrics.line1Y + linePaint1.strokeWidth / 2,
            targetBottom = guideMetrics.line3Y - linePaint2.strokeWidth / 2,
        )
    }

    /**
     * 以第二条线的下边和第四条线的上边构成有效范围，使尾巴下沿贴线。
     */
    private fun createDescenderGuideStyle(guideMetrics: GuideMetrics): GuideTextStyle {
        return createGuideTextStyle(
            referenceText = "g",
            targetTop = guideMetrics.line2Y + linePaint2.strokeWidth / 2,
            targetBottom = guideMetrics.line4Y - linePaint1.strokeWidth / 2,
        )
    }

    /**
     * 提前匹配大写字母范围，避免逐字求字号造成阻塞。
     */
    private fun createUpperCaseGuideStyle(guideMetrics: GuideMetrics): GuideTextStyle {
        return createGuideTextStyle(
            referenceText = "H",
            targetTop = guideMetrics.line1Y + linePaint1.strokeWidth / 2,
            targetBottom = guideMetrics.line3Y - linePaint2.strokeWidth / 2,
        )
    }

    /**
     * 基于统一基准字号一次求解字号，并保持底边贴线效果。
     */
    private fun createGuideTextStyle(
        referenceText: String,
        targetTop: Float,
        targetBottom: Float,
    ): GuideTextStyle {
        // The reference glyph is measured at size 100, and the target size comes from scaling that
        // linearly.
        guideWordPaint.textSize = GUIDE_TEXT_REFERENCE_SIZE
        guideWordPaint.textScaleX = 1f
        val bounds = Rect()
        guideWordPaint.getTextBounds(referenceText, 0, referenceText.length, bounds)
        // A glyph with no ink height cannot be scaled. It keeps the reference size with its
        // baseline on the bottom target.
        if (bounds.height() <= 0) {
            return GuideTextStyle(
                textSize = GUIDE_TEXT_REFERENCE_SIZE,
                baseLineY = targetBottom,
            )
        }

        val targetHeight = (targetBottom - targetTop).coerceAtLeast(0f)
        // Example: bounds 73 px high at size 100 with a target of 18.5 px gives size 25.34.
        val targetTextSize = GUIDE_TEXT_REFERENCE_SIZE * targetHeight / bounds.height()
        guideWordPaint.textSize = targetTextSize
        // Re-measuring at the final size gives bounds.bottom, the ink's extent below the baseline.
        // Subtracting it puts the ink's lowest point on targetBottom, so for "g" the baseline sits
        // above the line. guideWordPaint is left at this size.
        guideWordPaint.getTextBounds(referenceText, 0, referenceText.length, bounds)

        return GuideTextStyle(
            textSize = targetTextSize,
            baseLineY = targetBottom - bounds.bottom,
        )
    }

    /**
     * 将字符按“有效上下边界类别”分类；ASCII 字母沿用四线三格规则。
     */
    private fun classifyGuideGlyph(charInfo: Char): GuideGlyphCategory {
        // Order matters: space, then digits, then every non-letter, before any case checks.
        if (charInfo == ' ') return GuideGlyphCategory.SPACE
        if (charInfo.isDigit()) return GuideGlyphCategory.DIGIT
        if (!charInfo.isLetter()) return GuideGlyphCategory.PUNCTUATION

        return when {
            // The case check comes first, so 'G' is UPPERCASE even though 'g' is in the descender
            // set. Letters outside the two sets, such as 'é' or CJK characters, fall to BODY.
            charInfo.isUpperCase() -> GuideGlyphCategory.UPPERCASE
            charInfo.lowercaseChar() in ASCENDER_LOWERCASE_CHARS -> GuideGlyphCategory.ASCENDER
            charInfo.lowercaseChar() in DESCENDER_LOWERCASE_CHARS -> GuideGlyphCategory.DESCENDER
            else -> GuideGlyphCategory.BODY
        }
    }
}
