package com.callerex.gsl.gslsaascore.live.skin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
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
        val dialog = LoadingDialog(activity).apply { show() }
        loadingDialog = dialog
        releaseOnDestroy(activity, dialog)
    }

    /** Hides the loading dialog, if one is shown. */
    fun hideLoading() {
        loadingDialog?.run { if (isShowing) dismiss() }
        loadingDialog = null
    }

    /** Dismisses and forgets the dialog when its activity is destroyed. */
    private fun releaseOnDestroy(activity: Activity, dialog: LoadingDialog) {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a !== activity) return
                a.application.unregisterActivityLifecycleCallbacks(this)
                if (dialog.isShowing) dialog.dismiss()
                if (loadingDialog === dialog) loadingDialog = null
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }
}
