/*
 * Wraps Animator.AnimatorListener so that a caller supplies one lambda, which runs when an
 * animation ends; the repeat, cancel and start callbacks do nothing.
 */
package com.callerex.gsl.gsl_saas.view

import android.animation.Animator

open class BaseAnimatorListener(val action: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
