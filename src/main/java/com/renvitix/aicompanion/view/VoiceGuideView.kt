/*
 * VoiceGuideView inflates a voice-guide layout into itself and plays three kinds of animation over
 * its bound children: a staged entry, a looping idle motion and an exit. animateIn starts the
 * ripple, then on a posted runnable rotates constrainContainer into place. From that step's
 * callback it scales ivSpeakLoudly in, which in turn starts an endless pulse, runs the caller's
 * action and starts an endless sway of constrainContainer. animateOut stops the ripple, rotates
 * ivHandShake away and scales ivSpeakLoudly out, running its function from the scale-out callback.
 * Each set started by these two methods goes into mAnimList so release can drop its listeners and
 * cancel it.
 */
package com.renvitix.aicompanion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvitix.aicompanion.databinding.AicompanionLayoutVoiceGuideBinding
import com.brararel.util.BaseAnimatorListener

class VoiceGuideView : ConstraintLayout {
    /**
     * Every constructor reaches the three-argument one, which calls initView, so binding is set
     * before any other method can run.
     */
    lateinit var binding: AicompanionLayoutVoiceGuideBinding
    /**
     * True from the start of animateIn until the rotate-in callback has run the caller's action
     * and started the sway; animateOut does not change it.
     */
    var animStatus = false
    /**
     * Entries are only ever added, so the list holds every set started since creation, including
     * the infinite ones that only cancel can stop.
     */
    private val mAnimList = ArrayList<Animator>()
    /**
     * Kept so release can remove the entry runnable if it has not run yet.
     */
    private var mPendingIn: Runnable? = null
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
        binding = AicompanionLayoutVoiceGuideBinding.inflate(LayoutInflater.from(context), this, true)
    }


    fun animateIn(action: () -> Unit) {
        animStatus = true
        binding.rippleView?.startRippleAnimation()
        // The whole entry chain runs inside this runnable, so nothing beyond the ripple starts
        // until the posted message is handled.
        val pending = Runnable {
            binding.ivHandShake?.isVisible = true
            binding.constrainContainer?.let {
                val animator = animateRotateIn(it, 600) {
                    binding.rippleView?.isVisible = true
                    binding.ivSpeakLoudly?.isVisible = true
                    binding.ivSpeakLoudly?.let {
                        val animator = animateScaleIn(it, 500) {
                            binding.ivSpeakLoudly?.let {
                                val animator = animateScale(it, 2000)
                                mAnimList.add(animator)
                            }
                        }
                        mAnimList.add(animator)
                    }
                    // animateScaleIn returns right after start, so action runs while the speaker
                    // scale-in is still playing, not after it ends.
                    action()

                    binding.constrainContainer?.let {
                        val animator = animateRotate(it, 2000, 0f, 4f, 0f)
                        mAnimList.add(animator)
                    }
                    animStatus = false
                }
                mAnimList.add(animator)
            }

        }
        mPendingIn = pending
        // Posting runs the chain on a later UI-thread message, by which time layout may have given
        // constrainContainer the measured size that animateRotateIn uses as its pivot.
        binding.ivHandShake?.post(pending)

    }


    fun animateOut(function: () -> Unit) {
        binding.rippleView?.stopRippleAnimation()
        binding.ivHandShake?.let {
            val animator = animateRotateOut(it, 600) {
                binding.ivHandShake?.isVisible = false
            }
            mAnimList.add(animator)
        }
        binding.ivSpeakLoudly?.let {
            val animator = animateScaleOut(it, 600) {
                binding.ivSpeakLoudly?.isVisible = false
                binding.rippleView?.isVisible = false
                function.invoke()
            }
            mAnimList.add(animator)
        }
    }

    fun release() {
        binding.rippleView?.release()
        // Removing the queued runnable first stops a pending entry chain from starting animations
        // after release.
        mPendingIn?.let { binding.ivHandShake?.removeCallbacks(it) }
        mPendingIn = null
        mAnimList.forEach {
            // Listeners are removed before cancel because cancelling a set notifies its listeners,
            // which would otherwise run the visibility changes and caller actions after release.
            it.removeAllListeners()
            it.cancel()
        }
    }


    private fun animateRotateIn(view: View, time: Long, action: (() -> Unit)): Animator {
        // The pivot is the bottom-right corner, so for a 400x300 measured container the rotation
        // turns about the point (400, 300).
        view.pivotX = view.measuredWidth.toFloat()
        view.pivotY = view.measuredHeight.toFloat()
        val set = AnimatorSet() //animator set
        // With three values, -14.5 is reached halfway through the interpolated progress, for
        // example near 300 ms of a 600 ms run.
        val animator = ObjectAnimator.ofFloat(view, "rotation", -60f, -14.5f, 0f)
            .setDuration(time)
        set.playTogether(animator) // play together
        set.addListener(BaseAnimatorListener(action))
        set.start() // play animator
        return set
    }


    private fun animateRotateOut(
        view: View,
        time: Long,
        action: (() -> Unit) = {}
    ): Animator {
        // If the view has not been measured yet, a width or height of 0 would pivot at the left or
        // top edge, so fixed pixel values are used instead.
        view.pivotX = view.measuredWidth.takeIf { it != 0 }?.toFloat() ?: 1045f// 水平偏移量
        view.pivotY = view.measuredHeight.takeIf { it != 0 }?.toFloat() ?: 660f// 垂直偏移量
        val set = AnimatorSet() // animator set
        // Turns past its rest position to 20 degrees before swinging back to -60.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f, -60f)
            .setDuration(time)
        set.playTogether(animator,) // play together
        set.addListener(BaseAnimatorListener(action))
        set.start() // play animator
        return set
    }


    private fun animateScaleOut(
        view: View,
        time: Long,
        action: (() -> Unit) = {}
    ): Animator {
        val set = AnimatorSet() // animator set
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, .0f)
            .setDuration(time)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, .0f)
            .setDuration(time)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        set.playTogether(scaleXAnimator,scaleYAnimator,alphaAnimator) // play together
        set.addListener(BaseAnimatorListener(action))
        set.start() // play animator
        return set
    }

    /**
     * 添加 缩放 动画
     *
     * @param view   view
     * @param time   时间，毫秒
     */
    fun animateScaleIn(view: View, time: Long, action: (() -> Unit) = {}): Animator {
        // Unlike the rotate helpers, this pivot is fixed in pixels and does not depend on the
        // view's measured size.
        view.pivotX = 409f // 水平偏移量
        view.pivotY = 290f // 垂直偏移量
        val set = AnimatorSet() // animator set
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f)
            .setDuration(time)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f)
            .setDuration(time)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        set.playTogether(scaleXAnimator,scaleYAnimator,alphaAnimator) // play together
        set.addListener(BaseAnimatorListener(action))
        set.start() // play animator
        return set
    }

    /**
     * 添加 旋转 动画
     *
     * @param view   view
     * @param time   时间，毫秒
     */
    fun animateRotate(view: View, time: Long, vararg values: Float): Animator {
        view.pivotX = view.measuredWidth.toFloat() // 水平偏移量
        view.pivotY = view.measuredHeight.toFloat() // 垂直偏移量
        val set = AnimatorSet() // animator set
        val animator = ObjectAnimator.ofFloat(view, "rotation", *values)
            .setDuration(time)
        // REVERSE with 0, 4, 0 makes each 2000 ms pass sway out to 4 degrees and back, and the
        // motion never stops on its own.
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE // infinity
        set.playTogether(animator) // play together
        set.start() // play animator
        return set
    }


    fun animateScale(
        view: View,
        time: Long
    ): Animator {
        val set = AnimatorSet() // animator set
        // Y shrinks to 0.85 while X only shrinks to 0.95, so each 2000 ms pass flattens the view
        // slightly before it restores.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, .95f, 1.0f)
            .setDuration(time)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, .85f, 1.0f)
            .setDuration(time)
        // Both scaleX and scaleY repeat until cancelled.
        scaleXAnimator.repeatMode = ObjectAnimator.REVERSE
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE // infinity
        scaleYAnimator.repeatMode = ObjectAnimator.REVERSE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE // infinity
        set.playTogether(scaleXAnimator, scaleYAnimator) // play together
        set.start() // play animator
        return set
    }
}
