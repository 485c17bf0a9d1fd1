package com.soldador.baselib.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示 / 隐藏 / 高度变化
 */
object KeyboardUtil {

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        imm().hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput() {
        @Suppress("DEPRECATION")
        imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /** 监听可见区域变化，回调软键盘高度（0 为收起） */
    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: (Int) -> Unit) {
        val content = activity.findViewById<View>(android.R.id.content)
        var last = -1
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            content.getWindowVisibleDisplayFrame(rect)
            @Suppress("DEPRECATION")
            val navBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) content.rootWindowInsets?.stableInsetBottom ?: 0 else 0
            val height = (content.rootView.height - rect.bottom - navBar).coerceAtLeast(0)
            if (height != last) {
                last = height
                listener(height)
            }
        }
    }

    private fun imm() = AxxUtil.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
