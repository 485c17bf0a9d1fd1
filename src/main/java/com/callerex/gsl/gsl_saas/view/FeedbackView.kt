/*
 * Provides a feedback banner that inflates its own layout and is filled in by setTheme, setCoin
 * and setContent. setContent picks one of two styles by the exact title text. On the celebratory
 * title it starts three animations at once: a scale and fade-in of the background, a green stroke
 * fading in on the background drawable, and a star popping in. All three run on child views found
 * by id in the inflated layout. The stroke animation uses an animator field that the view keeps,
 * while the other two create fresh animators on each call.
 */
package com.callerex.gsl.gsl_saas.view

import com.renvitix.jzxcomponent.view.StrokeTextView
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.callerex.gsl.gsl_saas.R

class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The values 0, 255, 255 with a linear interpolator make the stroke alpha climb over the first
     * half of the run and then hold at full for the second half.
     */
    private val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255, 255)

    init {
        initView()
    }

    private fun initView() {
        // Lets children drawn at more than full scale, such as the background at 1.1x, extend past
        // this view's bounds without being cut off.
        clipChildren = false
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.teaching_plus_widget_feedback, this, true)
    }

    /**
     * Only LIGHT selects the light background, and every other theme gets the default one.
     */
    fun setTheme(theme: Theme) {
        if (theme == Theme.LIGHT) {
            findViewById<ConstraintLayout>(R.id.clBg)?.setBackgroundResource(R.drawable.teaching_plus_bg_feedback_theme_light)
        } else {
            findViewById<ConstraintLayout>(R.id.clBg)?.setBackgroundResource(R.drawable.teaching_plus_bg_feedback)
        }
    }

    /**
     * Any count of zero or less hides the coin row. For example, 5 shows " +5".
     */
    fun setCoin(coin: Int) {
        if (coin > 0) {
            findViewById<ConstraintLayout>(R.id.clCoin)?.show()
            findViewById<StrokeTextView>(R.id.tvCoins).text = " +$coin"
        } else {
            findViewById<ConstraintLayout>(R.id.clCoin).hide()
        }
    }

    fun setContent(title: String, content: String?) {
        // Only an exact match with this title gets the green colour, the star and the animations.
        // Any other title is shown in white with the star hidden.
        if (title == "太棒啦!") {
            findViewById<AppCompatTextView>(R.id.tvTopTitle).setTextColor(Color.parseColor("#78C93C"))
            findViewById<AppCompatImageView>(R.id.ivStar).show()
            playAnimation()
            playStrokeAnim()
            playStar()
        } else {
            findViewById<AppCompatTextView>(R.id.tvTopTitle).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<AppCompatImageView>(R.id.ivStar).hide()
        }
        findViewById<AppCompatTextView>(R.id.tvTopTitle).text = title
        // The content is hidden first, so a null content leaves it hidden. An empty string is
        // still shown.
        findViewById<AppCompatTextView>(R.id.tvBottomContent).hide()
        if (content != null) {
            findViewById<AppCompatTextView>(R.id.tvBottomContent).show()
            findViewById<AppCompatTextView>(R.id.tvBottomContent).text = content
        }
    }

    //庆祝缩放动画
    private fun playAnimation() {
        // The keyframe fractions are milliseconds divided by 900. The scale reaches 1.1 at 150/900
        // ≈ 0.167 and holds until 450/900 = 0.5. It then drops to 0.95 at about 0.667, rises to
        // 1.02 at about 0.833 and settles at 1 at the end.
        val totalDuration: Long = 900
        val scaleUpTime: Long = 150       // 1.1
        val scaleUpStayTime: Long = 300   // 1.1保持300ms
        val shrinkTime: Long = 150        // 0.95缩小
        val secondScaleUpTime: Long = 150 // 1.02再次放大

        val scaleX = PropertyValuesHolder.ofKeyframe(
            "scaleX",

            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(scaleUpTime.toFloat() / totalDuration, 1.1f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime).toFloat() / totalDuration, 1.1f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime + shrinkTime).toFloat() / totalDuration, 0.95f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime + shrinkTime + secondScaleUpTime).toFloat() / totalDuration, 1.02f),
            Keyframe.ofFloat(1f, 1f)
        )

        val scaleY = PropertyValuesHolder.ofKeyframe(
            "scaleY",

            Keyframe.ofFloat(0f, 0.5f),
            Keyframe.ofFloat(scaleUpTime.toFloat() / totalDuration, 1.1f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime).toFloat() / totalDuration, 1.1f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime + shrinkTime).toFloat() / totalDuration, 0.95f),
            Keyframe.ofFloat((scaleUpTime + scaleUpStayTime + shrinkTime + secondScaleUpTime).toFloat() / totalDuration, 1.02f),
            Keyframe.ofFloat(1f, 1f)
        )

        // Alpha rises from 0 to 1 over the first 150 ms and then stays at 1, since the last
        // keyframe's value holds.
        val alpha = PropertyValuesHolder.ofKeyframe(
            "alpha",
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(scaleUpTime.toFloat() / totalDuration, 1f)
        )
        Keyframe.ofFloat(0f, 0f)
        Keyframe.ofFloat(scaleUpTime.toFloat() / totalDuration, 60f)

        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ConstraintLayout>(R.id.clBg),
            scaleX,
            scaleY,
            alpha
        )
        // This must stay equal to totalDuration so that the keyframe fractions match the intended
        // milliseconds.
        scaleAnimator.duration = 900
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.start()
    }

    /**
     * The result is truncated, so 4 dp at a density of 2.75 gives 11 px.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    private fun playStrokeAnim() {
        val backgroundDrawable = findViewById<ConstraintLayout>(R.id.clBg).background


        // An existing GradientDrawable is animated in place. Any other background is replaced by a
        // new green rounded rectangle, so the stroke has a drawable to animate.
        if (backgroundDrawable is GradientDrawable) {
            startStrokeAnimation(backgroundDrawable)
        } else {
            val gradientDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#78C93C"))
                cornerRadius = dpToPx(150, context).toFloat()
                // This colour int has a zero alpha byte. The animator overwrites it with the green
                // stroke at a rising alpha.
                setStroke(dpToPx(4, context), 0xFFFF00)
            }

            findViewById<ConstraintLayout>(R.id.clBg).background = gradientDrawable

            startStrokeAnimation(gradientDrawable)
        }
    }

    /**
     * Each frame rebuilds the stroke colour from the animated alpha and the RGB part of green. For
     * example, an alpha of 127 at about 150 ms gives 0x7F78C93C.
     */
    private fun startStrokeAnimation(gradientDrawable: GradientDrawable) {
        val strokeWidth = dpToPx(4, context)
        valueAnimator.apply {
            duration = 600
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Int
                // animated value is the stroke alpha, applied over the RGB part of the color
                gradientDrawable.setStroke(strokeWidth, (alpha shl 24) or (Color.parseColor("#78C93C") and 0x00FFFFFF))
                // Invalidating redraws the background with the new stroke colour.
                findViewById<ConstraintLayout>(R.id.clBg).invalidate()
            }
            start()
        }

    }

    /**
     * Over 600 ms the star stays at half scale and invisible until 150 ms (fraction 0.25). It
     * grows to full size and full opacity by 450 ms (0.75), then swells to 1.05 while fading back
     * to 0 by the end.
     */
    private fun playStar() {
        val totalDuration = 600L
        val stay0Time = 150L
        val scaleUpTime = 300L

        val scaleX = PropertyValuesHolder.ofKeyframe(
            "scaleX",
            Keyframe.ofFloat(0f, 0.5f),

            Keyframe.ofFloat(stay0Time.toFloat() / totalDuration, 0.5f),

            Keyframe.ofFloat(
                (stay0Time + scaleUpTime).toFloat() / totalDuration,
                1f
            ),

            Keyframe.ofFloat(1f, 1.05f)
        )

        val scaleY = PropertyValuesHolder.ofKeyframe(
            "scaleY",

            Keyframe.ofFloat(0f, 0.5f),

            Keyframe.ofFloat(stay0Time.toFloat() / totalDuration, 0.5f),

            Keyframe.ofFloat(
                (stay0Time + scaleUpTime).toFloat() / totalDuration,
                1f
            ),

            Keyframe.ofFloat(1f, 1.05f)
        )

        val alpha = PropertyValuesHolder.ofKeyframe(
            "alpha",

            Keyframe.ofFloat(0f, 0f),

            Keyframe.ofFloat(stay0Time.toFloat() / totalDuration, 0f),

            Keyframe.ofFloat(
                (stay0Time + scaleUpTime).toFloat() / totalDuration,
                1f
            ),

            Keyframe.ofFloat(1f, 0f)
        )

        ObjectAnimator.ofPropertyValuesHolder(
            findViewById<AppCompatImageView>(R.id.ivStar),
            scaleX,
            scaleY,
            alpha
        ).apply {
            duration = totalDuration
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    enum class Theme {
        LIGHT, DARK
    }
}
