package com.callerex.gsl.gslsaascore.live.skin

import android.app.Activity
import android.content.Context
import android.view.View
import com.callerex.gsl.gsl_saas.view.LoadingDialog
import com.callerex.gsl.gslsaascore.windows.InputSoftWindow

/**
 * UI helpers of the legacy live screens: eye care mode, the chat input window and the loading dialog.
 */
object UIController {

    private var inputWindow: InputSoftWindow? = null
    private var loadingDialog: LoadingDialog? = null

    /** Switches eye care mode and returns its new state (> 0 on), as the new live screens do. */
    fun eyeShield(context: Context): Int = com.callerex.gsl.gsl_saas.live.control.UIController.eyeShield(context)

    /** Opens the chat input window under the view; a sent text goes to the listener. */
    fun showInputWindow(view: View, context: Context, listener: InputSoftWindow.onClickSendListener) {
        inputWindow?.dismiss()
        inputWindow = InputSoftWindow(context).apply {
            setOnClickSendListener(listener)
            showSelf(context)
        }
    }

    /** Shows the loading dialog over the activity (once). */
    fun loading(activity: Activity) {
        if (activity.isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = LoadingDialog(activity).apply { show() }
    }
}
