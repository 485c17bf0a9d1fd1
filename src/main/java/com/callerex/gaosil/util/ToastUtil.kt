package com.callerex.gaosil.util

import android.view.Gravity
import android.widget.Toast
import com.callerex.gsl.GslSDK

/**
 * Short toasts in the middle of the screen, shown with the application the SDK was started with.
 */
object ToastUtil {
    @JvmStatic
    fun shortCenter(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(GslSDK.app, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
