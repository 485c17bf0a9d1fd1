/*
 * Shows a countdown as a number and a progress bar inside a rounded card, then shrinks the card
 * into a compact strip once the countdown is under way. setTotalTime must be called first to set
 * the bar's maximum and reset the tick counter, and each setCurrentTime call counts as one tick.
 * On the third tick, if more than 3 remain, an 800 ms animator recomputes every layout value each
 * frame, going from the large form to the small one. release cancels that animator and drops its
 * reference.
 */
package com.renvitix.aicompanion.live

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.databinding.AicompanionDialogLiveInteractiveCdtimeLayoutBinding
import com.brararel.util.radiusSizeWith12
import com.brararel.util.radiusSizeWith28
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.typeFaceByMontserrat

class LiveInteractiveCDTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var animLayout: ValueAnimator? = null

    /**
     * Counts setCurrentTime calls since the last setTotalTime; it keeps growing past 3, so the
     * shrink starts at most once per setTotalTime.
     */
    private var offsetTime = 0

    private lateinit var binding: AicompanionDialogLiveInteractiveCdtimeLayoutBinding

    init {
        binding = AicompanionDialogLiveInteractiveCdtimeLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.tipsTv.typeFaceByMontserrat()
        binding.timeTv.typeFaceByMontserrat()
        // Starts at radiusSizeWith32, the same radius the animation begins from, so its first
        // frame does not jump.
        binding.rootContainer.setRound(radiusSizeWith32)
    }

    // 设置总时间
    fun setTotalTime(totalTime: Int) {
        binding.progressView.max = totalTime
        offsetTime = 0
    }

    // 设置当前进度
    fun setCurrentTime(time: Int) {
        binding.timeTv.text = time.toString()
        binding.progressView.setProgress(time)
        offsetTime++
        if (offsetTime == 3 && time > 3) {// 动画缩小
            switchToSmall()
        }
    }

    // 动画切换缩小方式
    private fun switchToSmall() {
        animLayout = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800L
            interpolator = AccelerateDecelerateInterpolator()
            // Every frame passes the same eased fraction to all four helpers, so each property
            // comes from its fixed start and end values rather than from the previous frame.
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedFraction
                animateRootContainer(fraction)
                animateTipsText(fraction)
                animateProgressView(fraction)
                animateAdditionalProperties(fraction)
            }
            start()
        }
    }

    /**
     * 动画改变根容器属性
     * @param fraction 当前动画进度分数(0-1)
     */
    private fun animateRootContainer(fraction: Float) {
        // 设置圆角半径(从大圆角渐变到小圆角)
        val startRadius = radiusSizeWith32
        val endRadius = radiusSizeWith12
        binding.rootContainer.setRound(lerp(startRadius, endRadius, fraction))

        // 调整布局参数和约束
        (binding.rootContainer.layoutParams as LayoutParams).apply {
            // 设置宽高比例(从350:350逐渐变为400:125)
            dimensionRatio = "${lerp(350f, 400f, fraction).toInt()}:${
                lerp(350f, 125f, fraction).toInt()
            }"

            // 设置百分比宽度(从17.3%逐渐变为20%)
            matchConstraintPercentWidth = lerp(0.173f, 0.2f, fraction)

            // 设置垂直偏移(从0.5逐渐变为0.15)
            verticalBias = lerp(0.5f, 0.15f, fraction)
        }.also {
            // Reassigning the params makes the view lay out again; at fraction 0.5 the ratio is
            // "375:237" (237.5 truncated), the width is 18.65% and the bias is 0.325.
            binding.rootContainer.layoutParams = it
        }
    }

    /**
     * 动画改变提示文本
     * @param fraction 当前动画进度分数(0-1)
     */
    private fun animateTipsText(fraction: Float) {
        (binding.tipsTv.layoutParams as LayoutParams).apply {
            // 当进度超过50%时切换约束关系
            if (fraction > 0.5f) {
                // Past the halfway point the tips text drops its left and right anchors and
                // attaches its left edge to the progress view's right, so it jumps beside the bar
                // while its margin keeps interpolating.
                leftToLeft = ConstraintLayout.LayoutParams.UNSET
                rightToRight = ConstraintLayout.LayoutParams.UNSET
                leftToRight = binding.progressView.id
            }

            // 设置左边距(从0渐变到radiusSizeWith12)
            leftMargin = lerp(0f, radiusSizeWith12, fraction).toInt()

            // 设置垂直偏移(从0.2逐渐变为0.5)
            verticalBias = lerp(0.2f, 0.5f, fraction)
        }.also {
            binding.tipsTv.layoutParams = it
        }
    }

    /**
     * 动画改变进度视图
     * @param fraction 当前动画进度分数(0-1)
     */
    private fun animateProgressView(fraction: Float) {
        // 设置进度条宽度(从radiusSizeWith28渐变到radiusSizeWith12)
        val startWidth = radiusSizeWith28
        val endWidth = radiusSizeWith12
        binding.progressView.setBackWidth(lerp(startWidth, endWidth, fraction).toInt())
        binding.progressView.setProgWidth(lerp(startWidth, endWidth, fraction).toInt())

        (binding.progressView.layoutParams as LayoutParams).apply {
            // 设置高度百分比(从44.3%渐变到65%)
            matchConstraintPercentHeight = lerp(0.443f, 0.65f, fraction)

            // 设置水平偏移(从0.5逐渐变为0.1)
            horizontalBias = lerp(0.5f, 0.1f, fraction)

            // 当进度超过30%时切换约束关系
            if (fraction > 0.3f) {
                // Past 30% the bar stops hanging below another view and is pinned top and bottom
                // to the parent, which centers it vertically as its height percent grows.
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }.also {
            binding.progressView.layoutParams = it
        }
    }

    /**
     * 动画改变其他属性(如字体大小)
     * @param fraction 当前动画进度分数(0-1)
     */
    private fun animateAdditionalProperties(fraction: Float) {
        // 根据进度调整字体大小(从22sp渐变到15sp)
        val fontSize = lerp(22f, 15f, fraction)
        binding.timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    /**
     * 释放资源
     */
    fun release() {
        animLayout?.let {
            it.removeAllListeners()
            it.cancel()
        }
        // Calling this again, or before any shrink has started, does nothing because the reference
        // is null.
        animLayout = null
    }

    /**
     * 线性插值计算
     * @param start 起始值
     * @param end 结束值
     * @param fraction 插值分数(0-1)
     * @return 插值结果
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        // Unclamped: fraction 0.5 between 22 and 15 gives 18.5; the accelerate-decelerate fraction
        // stays within 0 to 1, so results stay between start and end.
        return start + fraction * (end - start)
    }
}
