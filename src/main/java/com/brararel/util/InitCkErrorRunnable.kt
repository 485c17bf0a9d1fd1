/*
 * Runnable with the same body as InitCkErrorMainRunnable: dismisses the current BaseActivity's
 * loading dialog, then toasts errorMsg, or empty text if null.
 */
package com.brararel.util

import com.soldador.baselib.net.base.AppException
import com.brararel.base.BaseActivity

class InitCkErrorRunnable(private val error: AppException) : Runnable {

    override fun run() {
        (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
        (error.errorMsg ?: "").showToastBySys()
    }

}
