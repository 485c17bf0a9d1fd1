package com.solvadex.utils.upload

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：两次点击间隔不足 600ms 时忽略后一次
 */
fun View.click(action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > 600L) {
            lastClickTime = now
            action(it)
        }
    }
}
