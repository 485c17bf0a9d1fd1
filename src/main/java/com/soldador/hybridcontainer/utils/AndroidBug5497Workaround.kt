package com.soldador.hybridcontainer.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen pages do not resize for the soft keyboard (Android issue 5497): while isAdjustResize
 * is set, the content view's height follows the visible part of the window.
 */
class AndroidBug5497Workaround(activity: Activity) {

    @JvmField
    var isAdjustResize: Boolean = false

    private val childOfContent: View? = activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val usableHeightNow = computeUsableHeight(child)
        if (usableHeightNow == usableHeightPrevious) return
        val fullHeight = child.rootView.height
        val params = child.layoutParams ?: return
        if (isAdjustResize && fullHeight - usableHeightNow > fullHeight / 4) {
            // the keyboard is up: the page ends where the keyboard starts
            params.height = usableHeightNow
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
        }
        child.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    private fun computeUsableHeight(view: View): Int {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }
}
