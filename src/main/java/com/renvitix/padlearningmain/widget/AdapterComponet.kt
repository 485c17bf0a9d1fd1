/*
 * Base guide-view component that can repeat an action on a fixed period and play a
 * scale-plus-wobble property animation on a view. Subclasses supply the Component positioning
 * values and the view. Callers pass an action to shake, which runs it on the Timer's worker thread
 * at once and then about every 4000 ms; cancle stops that timer. startShakeByPropertyAnim is a
 * separate helper that such an action can call, and it builds a new ObjectAnimator on each call.
 */
package com.renvitix.padlearningmain.widget

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.binioter.guideview.Component
import java.util.Timer
import java.util.TimerTask

//可周期性抖动的引导组件基类
abstract class AdapterComponet: Component {
    /**
     * Holds the current timer. Each shake call replaces it after cancelling the old one, so one
     * component runs at most one schedule.
     */
    private var timer: Timer? = null

    /**
     * Only cancels the timer, and the field keeps the cancelled instance. Calling it again does no
     * harm, and a later shake creates a fresh Timer.
     */
    fun cancle() {
        timer?.cancel()
    }

    fun shake(shakeAction:()->Unit) {
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                shakeAction.invoke()
            }
        }
        // Cancel any previous schedule first so that repeated shake calls do not stack timers.
        timer?.cancel()
        timer = Timer()
        // A delay of 0 runs the action immediately, then about every 4000 ms until cancelled.
        timer?.schedule(timerTask, 0, 4000L)
    }

    /**
     * 通用属性动画抖动动画
     * @param view         需要执行动画的目标View
     * @param scaleSmall   缩小比例
     * @param scaleLarge   放大比例
     * @param shakeDegrees 摇晃角度
     * @param duration     动画持续时间
     */
    fun startShakeByPropertyAnim(
        view: View?, scaleSmall: Float, scaleLarge: Float,
        shakeDegrees: Float, duration: Long
    ) {
        // A null view makes the call do nothing.
        if (view == null) return

        // 组合动画，包含缩放+摇晃
        val animator = ObjectAnimator.ofPropertyValuesHolder(view,
            // 先缩小再放大
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1.0f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1.0f)
            ),
            // 摇晃回复原位
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f)
            )
        )

        // 动画时长
        animator.duration = duration
        // Keyframe fractions are fractions of the duration. With duration 1000 the view shrinks to
        // scaleSmall by 250 ms, reaches scaleLarge at 500 ms, holds it until 750 ms and returns to
        // 1.0 at 1000 ms. Rotation flips between -shakeDegrees and +shakeDegrees every 100 ms and
        // ends at 0, so the view is left as it started.
        animator.start()
    }
}
