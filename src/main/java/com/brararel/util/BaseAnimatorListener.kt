/*
 * An animator listener that ignores start, cancel and repeat and runs the given action when the
 * animation ends, which Android also reports after a cancel.
 */
package com.brararel.util

import android.animation.Animator

open class BaseAnimatorListener(
    val action: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = action()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
