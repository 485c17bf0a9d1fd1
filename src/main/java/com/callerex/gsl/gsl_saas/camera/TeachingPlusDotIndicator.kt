/*
 * Draws up to three page dots in a row, with the selected page shown either as a darker dot or as
 * a wider rounded capsule. setTotalPage and setCurrentPage hold the count and the zero-based
 * selection, and the style and colour setters change how items are painted. Each setter redraws
 * only when something changed, and changes to the count, style or capsule width also remeasure the
 * view. onMeasure and onDraw share getContentWidth, so the measured size and the centred drawing
 * use the same width.
 */
package com.callerex.gsl.gsl_saas.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * description: 引导页下标样式
 */
class TeachingPlusDotIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * description: 选中样式
     */
    enum class SelectedStyle {
        DOT,
        CAPSULE
    }

    /**
     * description: 最大下标数量
     */
    private val maxDots = 3
    /**
     * description: 当前下标位置
     */
    private var current = 0
    /**
     * description: 下标的总数量
     */
    private var total = 0
    /**
     * description: 选中样式
     */
    private var selectedStyle = SelectedStyle.DOT

    /**
     * ======================圆点样式（选中）========================
     */
    private val paintSelected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB8000000.toInt() // 选中（半透明黑）
        style = Paint.Style.FILL
    }
    /**
     * ======================圆点样式（未选中）========================
     */
    private val paintUnselected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x1A000000 // 未选中（10%黑）
        style = Paint.Style.FILL
    }
    /**
     * =====================胶囊样式（选中）==========================
     */
    private val selectedRect = RectF()
    // 尺寸（像素）
    /**
     * description: 点的尺寸6dp(未选中)
     */
    private val dotSizePx: Float = context.resources.displayMetrics.density * 6f
    /**
     * description: 点的间距
     */
    private val dotSpacingPx: Float = dotSizePx
    /**
     * description: 胶囊选中后的总宽度14dp
     */
    private var selectedCapsuleWidthPx: Float = context.resources.displayMetrics.density * 14f

    /**
     * description：设置总页数（>3自动按3处理）
     */
    fun setTotalPage(totalPage: Int) {
        // Clamps the count to 0..maxDots, so 5 pages give 3 dots and -1 gives 0; current is left
        // as it is.
        val pages = totalPage.coerceAtMost(maxDots).coerceAtLeast(0)
        if (total != pages) {
            total = pages
            requestLayout()
            invalidate()
        }
    }

    /**
     * description：设置当前页
     */
    fun setCurrentPage(pageIndexOneBased: Int) {
        // Turns a one-based page into a zero-based index: 0 or less gives 0, page 2 of 3 gives 1,
        // and page 5 of 3 falls to the last branch and gives 2.
        val newIndex = when {
            pageIndexOneBased <= 0 -> 0
            pageIndexOneBased > 0 && pageIndexOneBased <= total -> pageIndexOneBased - 1
            else -> pageIndexOneBased.coerceAtMost(total - 1)
        }
        if (newIndex != current) {
            current = newIndex
            invalidate()
        }
    }

    /**
     * description: 设置选中/未选中的颜色
     */
    fun setDotColor(selectedColor: Int, unselectedColor: Int) {
        paintSelected.color = selectedColor
        paintUnselected.color = unselectedColor
        invalidate()
    }

    /**
     * description: 指示样式（圆点/胶囊，胶囊仅用于选中项）。
     */
    fun setSelectedStyle(style: SelectedStyle) {
        if (selectedStyle != style) {
            selectedStyle = style
            requestLayout()
            invalidate()
        }
    }

    /**
     * description: 选中项为胶囊时的宽度（dp）。未选中恒为圆点（dotSizePx）。
     */
    fun setSelectedCapsuleWidthDp(widthDp: Float) {
        // The capsule is never narrower than a plain dot.
        val px = (widthDp * context.resources.displayMetrics.density).coerceAtLeast(dotSizePx)
        if (selectedCapsuleWidthPx != px) {
            selectedCapsuleWidthPx = px
            requestLayout(); invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = getContentWidth()
        // Height is one dot, so the capsule keeps the same height and only grows in width.
        val contentHeight = dotSizePx
        val desiredWidth = (contentWidth + paddingLeft + paddingRight).toInt()
        val desiredHeight = (contentHeight + paddingTop + paddingBottom).toInt()
        val measuredWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val measuredHeight = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * description: 绘制实现逻辑
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (total <= 0) return
        val contentWidth = getContentWidth()
        // Centres the row in the space between the paddings: a 100px wide view with no padding and
        // 60px of content starts at 20.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // 遍历下标绘制
        var x = startX
        for (i in 0 until total) {
            val isSelected = (i == current)
            val itemWidth = if (isSelected && selectedStyle == SelectedStyle.CAPSULE) selectedCapsuleWidthPx else dotSizePx
            val itemHeight = dotSizePx
            val radius = itemHeight / 2f
            if (isSelected && selectedStyle == SelectedStyle.CAPSULE) {
                selectedRect.set(x, cy - radius, x + itemWidth, cy + radius)
                canvas.drawRoundRect(selectedRect, radius, radius, paintSelected)
            } else {
                val cx = x + itemWidth / 2f
                val paint = if (isSelected) paintSelected else paintUnselected
                canvas.drawCircle(cx, cy, radius, paint)
            }
            // Each item's left edge moves by its own width plus one dot of spacing, so a capsule
            // pushes the later dots to the right.
            x += itemWidth + dotSpacingPx
        }
    }

    /**
     * description: 获取宽度
     */
    private fun getContentWidth(): Float {
        if (total <= 0) return 0f
        val selectedW = if (selectedStyle == SelectedStyle.CAPSULE) selectedCapsuleWidthPx else dotSizePx
        val unselectedCount = total - 1
        // At density 2 with three pages, dots are 12px wide and 12px apart: DOT gives 12 + 2*12 +
        // 2*12 = 60, and CAPSULE gives 28 + 24 + 24 = 76.
        return selectedW + unselectedCount * dotSizePx + (total - 1) * dotSpacingPx
    }
}
