/*
 * Shows short centered toasts through a lazily created singleton that drops requests arriving
 * within 2000 ms of the last shown toast.
 */
package com.soldador.baselib.util

import android.view.Gravity
import android.widget.Toast
import kotlin.LazyThreadSafetyMode

/**
 * Toast tool
 */
class ToastUtil private constructor() {

    private var currentTime: Long = -1

    companion object {
        val instance: ToastUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToastUtil() }
    }

    /**
     * 居中显示，两次显示间隔不超过2秒时忽略
     */
    fun showCenter(msg: String) {
        if (currentTime == -1L) {
            currentTime = System.currentTimeMillis()
        } else {
            // The timestamp updates only when a toast is shown, so the window counts from the last
            // shown toast. For example, calls at 0, 1500 and 2100 ms show only the first and
            // third.
            if (System.currentTimeMillis() - currentTime <= 2000L) {
                return
            }
            currentTime = System.currentTimeMillis()
        }

        val toast: Toast = Toast.makeText(AxxUtil.getApp(), msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
