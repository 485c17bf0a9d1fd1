/*
 * Shows a gold deduction as images. setGoldCount builds a minus sign followed by one digit image
 * per decimal digit inside llNumber. start plays a 900 ms keyframe animation that scales clBg and
 * drives its alpha from 0 to 1. onLayout keeps clBg's pivot at its top centre, so the scaling
 * grows from the top edge.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.gsl_saas.R

class SubtractGoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val animatorSetStart = AnimatorSet()


    private val valueAnimator = ValueAnimator.ofInt(0, 255, 0)

    init {
        initView()
    }

    private fun initView() {
        // Lets children draw beyond this view's bounds, such as while clBg is scaled past 1.0.
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.teaching_plus_subtract_gold_view, this, true)
    }

    fun setGoldCount(count: Int) {

        val symbol = createImageView()
        symbol.setImageResource(R.mipmap.teaching_plus_subtract)
        // Clearing first means repeated calls replace the previous number instead of appending to
        // it.
        findViewById<LinearLayoutCompat>(R.id.llNumber).removeAllViews()
        findViewById<LinearLayoutCompat>(R.id.llNumber).addView(symbol)
        // The absolute value is used, so -25 and 25 both give digit images 2 and 5 after the minus
        // sign; each digit picks the mipmap named teaching_plus_subtract_ followed by that digit.
        for (c in Math.abs(count).toString().toCharArray().map { it.toString() }.toTypedArray()) {
            val imageView = createImageView()
            val id = context.resources.getIdentifier(
                "teaching_plus_subtract_$c", "mipmap", context.packageName
            )
            imageView.setImageResource(id)
            findViewById<LinearLayoutCompat>(R.id.llNumber).addView(imageView)

        }
    }

    fun start() {
        playBgAnim()
    }

    private fun playBgAnim() {
        val duration = 900L
        val bgShowEnd = 150f / duration
        // Keyframe fractions are times divided by 900 ms (150 ms ≈ 0.167). Scale goes 0.5 to 1.1
        // by 150 ms, holds until 450 ms, dips to 0.95 at 600 ms, rebounds to 1.02 at 750 ms and
        // settles at 1.0.
        val keyFrame1 = Keyframe.ofFloat(0f/duration, 0.5f)
        val keyFrame2 = Keyframe.ofFloat(bgShowEnd, 1.1f)
        val keyFrame3 = Keyframe.ofFloat(450f/duration, 1.1f)
        val keyFrame4 = Keyframe.ofFloat(600f/duration, 0.95f)
        val keyFrame5 = Keyframe.ofFloat(750f/duration, 1.02f)
        val keyFrame6 = Keyframe.ofFloat(1f, 1f)

        val alphaKeyFrame1 = Keyframe.ofFloat(0f/duration, 0f)
        val alphaKeyFrame2 = Keyframe.ofFloat(bgShowEnd, 1f)

        val topKeyFrame1 = Keyframe.ofFloat(0f/duration, 0f)
        val topKeyFrame2 = Keyframe.ofFloat(bgShowEnd, 60f)

        val holder1 = PropertyValuesHolder.ofKeyframe(
            "scaleX", keyFrame1,keyFrame2,keyFrame3,keyFrame4,keyFrame5,keyFrame6
        )
        val holder2 = PropertyValuesHolder.ofKeyframe(
            "scaleY", keyFrame1,keyFrame2,keyFrame3,keyFrame4,keyFrame5,keyFrame6
        )
        val holder3 = PropertyValuesHolder.ofKeyframe(
            "alpha", alphaKeyFrame1,alphaKeyFrame2
        )

        // The holders animate the clBg child, not this view. The linear interpolator maps elapsed
        // time straight to the fraction, so the keyframe times hold as written.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ConstraintLayout>(R.id.clBg), holder1, holder2, holder3
        )
        animator.duration =duration
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun createImageView(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            // Height follows llNumber, and adjustViewBounds lets each image take the width its
            // aspect ratio needs.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adjustViewBounds = true
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        findViewById<ConstraintLayout>(R.id.clBg).apply {
            // Recomputed after every layout, so the pivot follows clBg's current width.
            pivotX = width / 2f
            pivotY = 0f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSetStart.removeAllListeners()
        valueAnimator.removeAllListeners()
    }

}
