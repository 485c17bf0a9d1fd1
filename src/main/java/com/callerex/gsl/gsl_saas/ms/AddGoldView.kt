/*
 * Shows a coin reward: a plus sign and one image per digit of the count, with a background, its
 * stroke and a star animated together. Inflating the layout in the constructor creates clBg,
 * llNumber and ivStar, which every other method looks up by id. setGoldCount rebuilds the digit
 * row, and start launches three independent animators that run at the same time. onLayout keeps
 * clBg's scale pivot at its top centre, so the background's scaling is anchored to that point.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.gsl_saas.R

/**
 * Description 获得金币的动画
 */
class AddGoldView : ConstraintLayout {
    private val animatorSetStart = AnimatorSet()
    private val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255, 0)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        initView()
    }

    private fun initView() {
        // Disables child clipping so that clBg can scale above 1.0, up to 1.1, without its edges
        // being cut off by this layout's bounds.
        clipChildren = false
        LayoutInflater.from(context)
            .inflate(R.layout.teaching_plus_add_gold_view, this, true)
    }

    fun setGoldCount(count: Int) {
        val plusImage = createImageView()
        plusImage.setImageResource(R.mipmap.teaching_plus_add)
        // Clears the previous row first, so calling this again replaces the number instead of
        // appending to it.
        findViewById<LinearLayoutCompat>(R.id.llNumber).removeAllViews()
        findViewById<LinearLayoutCompat>(R.id.llNumber).addView(plusImage)
        // The sign is dropped: -25 becomes "25", giving the chars '2' and '5' after the plus
        // image.
        val intArr = Math.abs(count).toString().toCharArray()
        for (i in intArr) {
            val img = createImageView()
            // Each digit char picks the mipmap named teaching_plus_add_<digit>. For example, '5'
            // resolves to teaching_plus_add_5. getIdentifier returns 0 when no such resource
            // exists.
            img.setImageResource(
                context.resources.getIdentifier(
                    "teaching_plus_add_$i",
                    "mipmap",
                    context.packageName
                )
            )
            findViewById<LinearLayoutCompat>(R.id.llNumber).addView(img)
        }
    }

    fun start() {
        playBgAnim()
        playStrokeAnim()
        playStar()
    }

    private fun playBgAnim() {
        // Keyframe fractions are milliseconds divided by the 900 ms duration. The scale grows from
        // 0.5 to 1.1 by 150 ms and holds until 450 ms. It dips to 0.95 at 600 ms, overshoots to
        // 1.02 at 750 ms and settles at 1 by 900 ms.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            "scaleX",
            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(150f / 900f, 1.1f),
            Keyframe.ofFloat(450f / 900f, 1.1f),
            Keyframe.ofFloat(600f / 900f, 0.95f),
            Keyframe.ofFloat(750f / 900f, 1.02f),
            Keyframe.ofFloat(1f, 1f)
        )

        val scaleY = PropertyValuesHolder.ofKeyframe(
            "scaleY",
            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(150f / 900f, 1.1f),
            Keyframe.ofFloat(450f / 900f, 1.1f),
            Keyframe.ofFloat(600f / 900f, 0.95f),
            Keyframe.ofFloat(750f / 900f, 1.02f),
            Keyframe.ofFloat(1f, 1f)
        )


        // Fades clBg in, reaching full opacity at 150 ms, during the initial grow.
        val alpha =
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f / 900, 0f),
                Keyframe.ofFloat(150f / 900f, 1f)
            )

        Keyframe.ofFloat(0f / 900, 0f)
        Keyframe.ofFloat(150f / 900f, 60f)

        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ConstraintLayout>(R.id.clBg),
            scaleX, scaleY,
            alpha
        )
        objectAnimator.duration = 900
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    private fun playStar() {
        // Over 600 ms, the star stays at half scale for the first 150 ms. It reaches full size at
        // 450 ms and ends at 1.05.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            "scaleX",
            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(150f / 600f, 0.5f),
            Keyframe.ofFloat(450f / 600f, 1f),
            Keyframe.ofFloat(1f, 1.05f)
        )

        val scaleY = PropertyValuesHolder.ofKeyframe(
            "scaleY",
            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(150f / 600f, 0.5f),
            Keyframe.ofFloat(450f / 600f, 1f),
            Keyframe.ofFloat(1f, 1.05f)
        )


        // The star is invisible for the first 150 ms and fully opaque at 450 ms. It then fades
        // back to 0 by 600 ms, while its scale keeps rising.
        val alpha =
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(150f / 600f, 0f),
                Keyframe.ofFloat(450f / 600f, 1f),
                Keyframe.ofFloat(1f, 0f)
            )


        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<AppCompatImageView>(R.id.ivStar),
            scaleX, scaleY,
            alpha
        )
        objectAnimator.duration = 600
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    /**
     * 中间的线的动画
     */
    private fun playStrokeAnim() {

        val background = findViewById<ConstraintLayout>(R.id.clBg).background
        // Reuses clBg's existing GradientDrawable when there is one. Otherwise it installs a
        // rounded rectangle with a 2 dp stroke, so a GradientDrawable is animated in both
        // branches.
        if (background is GradientDrawable) {
            startStrokeAnimation(background)
        } else {

            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(0x1ADAEBF4)
            gradientDrawable.cornerRadius = dpToPx(150, context).toFloat()
            gradientDrawable.setStroke(dpToPx(2, context), 0xFFFF00)
            findViewById<ConstraintLayout>(R.id.clBg).background = gradientDrawable
            startStrokeAnimation(gradientDrawable)
        }
    }

    /**
     * 这里使用ValueAnimator，进行透明度的改变，因为stroke不能进行动态调整
     */
    private fun startStrokeAnimation(gradientDrawable: GradientDrawable) {

        // The width is computed once, and each update then changes only the stroke colour.
        val strokeWidthPx = dpToPx(2, context)
        valueAnimator.duration = 600
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            // The value runs linearly from 0 to 255 and back to 0 over 600 ms, and it is placed in
            // the alpha byte. At 150 ms the value is about 128, giving 0x80FFD63E. It peaks at 255
            // at 300 ms.
            val animatedValue = it.animatedValue as Int
            gradientDrawable.setStroke(
                strokeWidthPx,
                (animatedValue shl 24) or 0xFFD63E
            )
            // Redraws clBg so the stroke colour just set on the drawable becomes visible on every
            // frame.
            findViewById<ConstraintLayout>(R.id.clBg).invalidate()
        }
        valueAnimator.start()
    }

    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // The result is truncated, not rounded. For example, 2 dp at density 2.75 gives 5.5, which
        // becomes 5 px.
        return (dp * density).toInt()
    }

    private fun createImageView(): AppCompatImageView {
        val image = AppCompatImageView(context)
        // A height of -1 is MATCH_PARENT. With adjustViewBounds, each image fills the row height,
        // and its wrap_content width follows the image's aspect ratio.
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, -1
        )
        image.adjustViewBounds = true
        return image
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout so the pivot follows clBg's current width. The pivot sits at
        // the horizontal centre of clBg's top edge.
        findViewById<ConstraintLayout>(R.id.clBg).pivotX =
            findViewById<ConstraintLayout>(R.id.clBg).width / 2f
        findViewById<ConstraintLayout>(R.id.clBg).pivotY = 0f
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSetStart.removeAllListeners()
        valueAnimator.removeAllListeners()
    }
}
