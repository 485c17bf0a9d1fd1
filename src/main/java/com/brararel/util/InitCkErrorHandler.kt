/*
 * Turns a Throwable into an AppException, logs it, then dismisses the current BaseActivity's
 * loading dialog and toasts the message.
 */
package com.brararel.util

import android.os.Looper
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.net.base.ExceptionHandle
import com.callerex.gsl.common.utils.mainHandler
import com.brararel.base.BaseActivity

class InitCkErrorHandler {

    fun handle(e: Throwable) {
        val error = ExceptionHandle.handleException(e)
        ReportLog.timeLine("FakeLiveHelper", "获取initCK异常", e.toString())
        // UI calls need the main looper, so other threads post InitCkErrorMainRunnable, which runs
        // the same two steps.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(InitCkErrorMainRunnable(error))
        } else {
            (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
            (error.errorMsg ?: "").showToastBySys()
        }

    }

}
