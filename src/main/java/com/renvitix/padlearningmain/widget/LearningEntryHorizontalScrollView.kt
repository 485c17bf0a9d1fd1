/*
 * Horizontal scroller for the learning entry cards; it expects a LinearLayout as its first child
 * that holds the cards. Each measure pass sizes the cards from the word card's visibility and
 * resets the scroll when that visibility flips. Layout also resets the scroll while the word card
 * is hidden. Interception is turned off for any gesture that starts inside the visible course
 * list, so the RecyclerView receives that gesture's events until it ends.
 */
package com.renvitix.padlearningmain.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.R

/**
 * 学习入口卡片的横向滚动容器。
 *
 * 1. 在课程列表内按下的手势不被外层滚动区域拦截
 * 2. 根据单词卡片是否可见，动态调整每张卡片宽度并复位横向滚动
 */
class LearningEntryHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
    private companion object {
        /**
         * 单词卡片可见时，每张卡片宽度占内容区宽度的比例。
         */
        const val CARD_WIDTH_RATIO = 0.88f

        /**
         * 单词卡片可见时，学习计划卡片的左侧间距（dp）。
         */
        const val ENTRY_GAP_DP = 14
    }

    /** 当前课程列表是否正在消费手势，防止外层三栏区域误拦截。 */
    private var courseListGesture = false

    /** 上一次测量时单词卡片是否可见，用于决定是否需要把横向滚动复位。 */
    private var lastWordEntryVisible = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is subtracted because the cards are laid out inside it.
        val contentWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // Converts dp to px with rounding: at density 2.0, 14 dp gives 28.5, which truncates to
        // 28.
        val entryGap = (ENTRY_GAP_DP * resources.displayMetrics.density + 0.5f).toInt()

        // 单词卡片不可见时使用全宽；可见时按内容区宽度的 88% 计算卡片宽度。
        val stack = getChildAt(0) as? LinearLayout
        val wordEntryVisible = stack?.findViewById<View>(R.id.wordBreadPlusView)?.visibility == View.VISIBLE
        // Example: a content width of 1000 gives cards of 880 when the word card is visible, and
        // 1000 otherwise.
        val cardWidth = if (wordEntryVisible) (contentWidth * CARD_WIDTH_RATIO).toInt() else contentWidth

        if (cardWidth > 0 && stack != null) {
            for (i in 0 until stack.childCount) {
                val child = stack.getChildAt(i)
                // Widths are written before super.onMeasure so the children are measured with them
                // in this same pass. The check skips writes when the width is already right.
                if (child.layoutParams.width != cardWidth) child.layoutParams.width = cardWidth
            }

            // The study plan card gets the gap only while the word card is visible; when the word
            // card is hidden, the plan card sits flush at the start.
            val leadView = stack.findViewById<View>(R.id.leadStudyPlanView)
            val leadParams = leadView.layoutParams as? LinearLayout.LayoutParams
            if (leadParams != null) {
                val targetMargin = if (wordEntryVisible) entryGap else 0
                // Both the relative and the absolute start margin are set, so the gap holds in
                // either layout direction.
                if (leadParams.marginStart != targetMargin || leadParams.leftMargin != targetMargin) {
                    leadParams.marginStart = targetMargin
                    leadParams.leftMargin = targetMargin
                }
            }
        }

        // The scroll resets only when visibility changes, not on every measure, so the user's
        // scroll position survives ordinary remeasures.
        if (lastWordEntryVisible != wordEntryVisible) {
            lastWordEntryVisible = wordEntryVisible
            // Posted so that the reset runs after the current measure and layout pass.
            post { scrollTo(0, 0) }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The search covers the whole subtree, so this check does not need the first child to be a
        // LinearLayout as onMeasure does.
        val wordEntryVisible =
            findViewById<View>(R.id.wordBreadPlusView)?.visibility == View.VISIBLE

        // 单词卡片不可见时复位横向滚动。
        if (!wordEntryVisible && scrollX != 0) scrollTo(0, 0)
    }

    /**
     * The down event records whether the gesture began in the course list, and that flag decides
     * every later event of the same gesture.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 只有在课程列表区域内按下时，才交给课程列表自己消费。
                courseListGesture = isTouchInsideCourseList(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The flag is cleared before returning, so the next gesture starts fresh.
                val wasCourseListGesture = courseListGesture
                courseListGesture = false

                // 如果本次手势一直属于课程列表，就不要让当前容器再把事件截走。
                if (wasCourseListGesture) return false
            }
        }

        // 课程列表手势期间完全放行，让 RecyclerView 自己处理事件。
        if (courseListGesture) return false

        // Outside course list gestures, the normal horizontal scroll interception applies.
        return super.onInterceptTouchEvent(event)
    }

    /** 按下位置是否落在当前可见的课程列表内。 */
    private fun isTouchInsideCourseList(event: MotionEvent): Boolean {
        // A missing or hidden list means no gesture is treated as a course list gesture.
        val list = findViewById<RecyclerView>(R.id.courseRv) ?: return false
        if (list.visibility != View.VISIBLE) return false

        val rect = Rect()
        // Compares the raw event coordinates with the list's global visible rect; a list with no
        // visible part returns false.
        return list.getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
