package com.callerex.gsl.gsl_saas.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard, and tells a listener its height when it changes (0 = closed).
 */
object KeyBoardUtil {

    interface OnSoftInputChangedListener {
        fun onSoftInputChanged(height: Int)
    }

    private val listeners = HashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    @JvmStatic
    fun showSoftInput(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: OnSoftInputChangedListener) {
        unregisterSoftInputChangedListener(activity)
        val decor = activity.window.decorView
        var lastHeight = softInputHeight(activity)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val height = softInputHeight(activity)
            if (height != lastHeight) {
                lastHeight = height
                listener.onSoftInputChanged(height)
            }
        }
        decor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners[activity] = layoutListener
    }

    @JvmStatic
    fun unregisterSoftInputChangedListener(activity: Activity) {
        listeners.remove(activity)?.let {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    /** Height the keyboard covers: the decor view's height less its visible part (small gaps count as 0). */
    private fun softInputHeight(activity: Activity): Int {
        val decor = activity.window.decorView
        val r = Rect()
        decor.getWindowVisibleDisplayFrame(r)
        val covered = decor.rootView.height - r.bottom
        return if (covered > 200) covered else 0
    }
}
