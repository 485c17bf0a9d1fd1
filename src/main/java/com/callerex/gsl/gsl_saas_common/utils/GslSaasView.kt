/*
 * Extension members that read or set a view's visibility, and that run an action once the view has
 * a finished layout.
 */
package com.callerex.gsl.gsl_saas_common.utils

import android.view.View

val View.visible
    get() = visibility == View.VISIBLE

var View.gone: Boolean
    set(value) {
        // Setting false makes the view VISIBLE, not INVISIBLE.
        visibility = if (value) View.GONE else View.VISIBLE
    }
    get() = visibility == View.GONE


inline fun View.doOnLayout(crossinline action: (view: View) -> Unit) {
    // With a finished layout and none pending, the action runs at once; otherwise a listener waits
    // for the next layout pass.
    if (isLaidOut && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first means the action runs for only one layout change.
                removeOnLayoutChangeListener(this)
                action(v)
            }
        })
    }
}
