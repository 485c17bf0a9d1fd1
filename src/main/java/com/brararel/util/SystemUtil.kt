package com.brararel.util

import android.view.View
import android.view.Window

/**
 * 系统栏
 */
object SystemUtil {
    /**
     * 隐藏导航栏（沉浸式，滑动边缘临时显示）
     */
    @JvmStatic
    fun hideNavBar(window: Window?) {
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}
