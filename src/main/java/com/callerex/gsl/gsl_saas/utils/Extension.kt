/*
 * Gathers small UI helpers: screen-relative corner radii, an exception-swallowing wrapper,
 * conversions from IM messages into UI models, view animations, rounded-corner clipping, a
 * repeating timer and a toast helper. Each radius is computed once on first read and then cached.
 * The timer and toast helpers compare the current looper with the main one and post to mainHandler
 * when needed, so they may be called from background threads. The animation helpers run on the
 * view itself and report through listeners or callbacks; the click helper, for example, runs its
 * action only once the scale animation has ended.
 */
package com.callerex.gsl.gsl_saas.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.gsl_saas.view.AbsAdapter
import com.callerex.gsl.gsl_saas.view.CustomToast
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImTextMessage
import androidx.core.content.ContextCompat
import java.util.Timer
import java.util.TimerTask

/**
 * Each radius is the screen width times a fixed factor, computed lazily on first access; on a 1080
 * px wide screen this one is 1080 * 0.02 = 21.6.
 */
val radiusSizeWith38 by lazy { (ScreenUtils.getScreenWidth() * 0.02).toFloat() }
val radiusSizeWith32 by lazy { (ScreenUtils.getScreenWidth() * 0.016).toFloat() }
val radiusSizeWith28 by lazy { (ScreenUtils.getScreenWidth() * 0.014).toFloat() }
val radiusSizeWith24 by lazy { (ScreenUtils.getScreenWidth() * 0.0125).toFloat() }
val radiusSizeWith22 by lazy { (ScreenUtils.getScreenWidth() * 0.011).toFloat() }
val radiusSizeWith20 by lazy { (ScreenUtils.getScreenWidth() * 0.01).toFloat() }
val radiusSizeWith18 by lazy { (ScreenUtils.getScreenWidth() * 0.009).toFloat() }
val radiusSizeWith15 by lazy { (ScreenUtils.getScreenWidth() * 0.008).toFloat() }
val radiusSizeWith12 by lazy { (ScreenUtils.getScreenWidth() * 0.00625).toFloat() }
val radiusSizeWith10 by lazy { (ScreenUtils.getScreenWidth() * 0.005).toFloat() }

/**
 * Returns the block's result, or null if it throws any Exception; a block that itself returns null
 * looks the same as a failure, and Throwables that are not Exceptions still propagate.
 */
inline fun <R> catch_(block: () -> R): R? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

/**
 * 通过im返回的对象转换成ui可使用的对象
 */
fun GslImTextMessage.convertMessage(): GSLIMMessage {
    // A missing user leaves both name and id null.
    val authorName = this.user?.name
    val authorId = this.user?.id
    // A null user or role falls back to 0, and any code matching none of the three GslRole codes
    // gives an empty role title.
    val authorRole = when (this.user?.role ?: 0) {
        GslRole.TEACHER.code -> {
            GSLIMMessage.teacherRoleTitle
        }
        GslRole.ASSISTANT.code -> {
            GSLIMMessage.assistRoleTitle
        }
        GslRole.STUDENT.code -> {
            GSLIMMessage.studentRoleTitle
        }
        else -> ""
    }
    val message = this.text
    val code = this.code
    val scope = this.scope
    return GSLIMMessage(
        code,
        message,
        authorId,
        authorName,
        authorRole,
        scope
    )
}

/**
 * 通过im返回的对象转换成ui可使用的对象
 */
fun GslImNoticeMessage.convert(): GslNoticeBean {
    // A null notice yields a GslNoticeBean from its no-argument constructor; otherwise its id,
    // title, image URL and creation time are passed in.
    return if (notice != null) {
        GslNoticeBean(
            notice!!.noticeId,
            notice!!.title,
            notice!!.imageUrl,
            notice!!.createTime
        )
    } else {
        GslNoticeBean()
    }
}

/**
 * Replaces any existing click listener; the action runs after the 300 ms scale animation, not at
 * the moment of the tap.
 */
fun View.animClick(action: (View) -> Unit) {
    this.setOnClickListener {
        clickAnimate(this, action)
    }
}

/**
 * e.g
 * set scaleX and scaleY animate
 */
private fun clickAnimate(target: View, action: (View) -> Unit) {
    val plated = AnimatorSet()
    // Both axes go 0.95, 1, 1.05, 1 over 300 ms, so the view shrinks, overshoots and settles at
    // normal size, with width and height kept in step by playTogether.
    val px: Animator =
        ObjectAnimator.ofFloat(target, "scaleX", 0.95f, 1f, 1.05f, 1f).setDuration(300)
    val py: Animator =
        ObjectAnimator.ofFloat(target, "scaleY", 0.95f, 1f, 1.05f, 1f).setDuration(300)
    plated.playTogether(px, py)
    plated.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {}
        // The action receives the animated view once the set has finished.
        override fun onAnimationEnd(animation: Animator?) {
            action(target)
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    })
    plated.start()
}

fun View.animWithEnter(animResId: Int, listener: Animation.AnimationListener? = null) {
    // Unlike animWithOut, this replaces the interpolator from the resource with
    // accelerate-decelerate; the listener may be null.
    val anim = AnimationUtils.loadAnimation(this.context, animResId)
    anim.interpolator = AccelerateDecelerateInterpolator()
    anim.setAnimationListener(listener)
    this.startAnimation(anim)
}

fun View.animWithOut(animResId: Int, listener: Animation.AnimationListener? = null) {
    val anim = AnimationUtils.loadAnimation(this.context, animResId)
    anim.setAnimationListener(listener)
    this.startAnimation(anim)
}


fun View.animateWidth(
    newWidth: Int,
    duration: Long = 300
) {
    // Starts from the current laid-out width, so before layout (width 0) the view grows from zero.
    val oldWidth = this.width
    ValueAnimator.ofInt(oldWidth, newWidth).apply {
        this.duration = duration
        addUpdateListener { animator ->
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = animator.animatedValue as Int
            }
        }
    }.start()
}

/**
 * Runs doAction at once (delay 0) and then every period milliseconds; it keeps running until the
 * caller cancels the returned Timer.
 */
fun buildTimer(doAction: () -> Unit, period: Long): Timer {
    val scheduleTask = object : TimerTask() {
        override fun run() {
            // Timer tasks run on the Timer's own thread, which has no looper, so this branch posts
            // the action to run on the main thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    doAction()
                }
            } else {
                doAction()
            }
        }
    }
    return Timer().apply {
        schedule(scheduleTask, 0, period)
    }
}

/**
 * @param roundSize 全圆角
 */
fun View.setRound(roundSize: Float) {
    // Uses the same radius on every corner; clipToOutline makes the outline actually crop the
    // view's content.
    this.outlineProvider = RoundRectOutlineProvider(roundSize)
    this.clipToOutline = true
}

/**
 * 四角可自定义
 */
fun View.setRound(
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f
) {
    // GradientDrawable takes eight values, an x and a y radius per corner clockwise from top left,
    // so each radius is given twice.
    val cornerRadii = floatArrayOf(
        topLeft, topLeft, // top left
        topRight, topRight, // top right
        bottomRight, bottomRight, // bottom right
        bottomLeft, bottomLeft // bottom left
    )
    // Replaces any existing background with a plain drawable with the same corners.
    this.background = GradientDrawable().apply {
        setCornerRadii(cornerRadii)
    }
    outlineProvider = object : ViewOutlineProvider() {
        // Path and rect are reused across getOutline calls and reset each time.
        private val path = Path()
        private val rect = RectF()

        override fun getOutline(view: View, outline: Outline) {
            // Before layout the view has no size, so no outline is set until a later pass with
            // real dimensions.
            if (view.width > 0 && view.height > 0) {
                rect.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
                path.reset()
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
                outline.setConvexPath(path)
            }
        }
    }
    clipToOutline = true
    // Makes the view rebuild its outline now with the new provider.
    invalidateOutline()
}

fun TextView.strokeWidth(width: Float) {
    // Thickens glyphs by filling and stroking each with the given width; this changes the
    // TextView's own paint, so all of its text is affected.
    paint.apply {
        strokeWidth = width
        style = Paint.Style.FILL_AND_STROKE
    }
}

fun String?.isExtCamera(): Boolean {
    // A null string counts as false; the match is case-sensitive and may occur anywhere in the
    // string.
    return this?.contains("extCamera") ?: false
}

fun String.buildThreeDotAnim(action: ((String) -> Unit)? = null): ValueAnimator {
    // Values 0 to 3 give one to four dots, so value 2 reports the string plus three dots.
    val textDotAnim = ValueAnimator.ofInt(0, 3)
    textDotAnim.duration = 1500
    // Repeats forever, so the caller must cancel the returned animator to stop it.
    textDotAnim.repeatCount = ValueAnimator.INFINITE
    textDotAnim.addUpdateListener {
        val value = it.animatedValue as Int
        val dotValue = ".".repeat(value + 1)
        action?.invoke(this + dotValue)
    }
    textDotAnim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            // On cancel the bare string is reported, which removes the dots.
            action?.invoke(this@buildThreeDotAnim)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    textDotAnim.start()
    return textDotAnim
}

fun showToastBySys(text: String?, blockBuilder: ((CustomToast.Builder) -> Unit)? = null) {
    // Null or empty text shows nothing.
    if (text.isNullOrEmpty()) {
        return
    }
    // Failures are reported to GslBuriedPointExpress with their message instead of thrown; off the
    // main thread only the post is inside runCatching, since the posted code runs later.
    runCatching {
        // Both branches build and show the same toast, one through mainHandler and one directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                val toast = CustomToast.Builder().apply {
                    layoutId(R.layout.activity_toast_dialog)
                    blockBuilder?.invoke(this)
                }.build()
                toast.show(object : AbsAdapter() {
                    override fun bindListener(listener: View.OnClickListener) {
                        findViewById<TextView>(R.id.tvContent).text = text
                        val leftIconIv = findViewById<View>(R.id.leftIconIv)
                        // A leftIcon of -1 hides the icon view; any other value is loaded as a
                        // drawable through the app context.
                        if (toast.leftIcon() != -1) {
                            leftIconIv.isVisible = true
                            leftIconIv.background =
                                ContextCompat.getDrawable(GslSDK.app, toast.leftIcon())
                        } else {
                            leftIconIv.isGone = true
                        }
                    }
                })
            }
        } else {
            val toast = CustomToast.Builder().apply {
                layoutId(R.layout.activity_toast_dialog)
                blockBuilder?.invoke(this)
            }.build()
            toast.show(object : AbsAdapter() {
                override fun bindListener(listener: View.OnClickListener) {
                    findViewById<TextView>(R.id.tvContent).text = text
                    val leftIconIv = findViewById<View>(R.id.leftIconIv)
                    if (toast.leftIcon() != -1) {
                        leftIconIv.isVisible = true
                        leftIconIv.background =
                            ContextCompat.getDrawable(GslSDK.app, toast.leftIcon())
                    } else {
                        leftIconIv.isGone = true
                    }
                }
            })
        }
    }
        .onFailure {
            GslBuriedPointExpress.post(
                "Toast",
                "showToastBySys",
                "info" to it.message
            )
        }
}
