/*
 * Base activity for live screens. On create it makes the window fullscreen, title-less and kept
 * awake, registers with GslActivityCollector and hides the system bars; on destroy it dismisses
 * any loading dialog and unregisters. One LoadingDialog is built lazily by
 * showLoadingProgressDialog and dropped by dismissLoadingProgressDialog, so the next show builds a
 * fresh one. checkPermiss asks for camera and microphone, records the outcome in isHavePermission
 * and finishes the activity on denial.
 */
package com.callerex.gsl.gsl_saas.live

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.gsl_saas.utils.GslActivityCollector
import com.callerex.gsl.gsl_saas.utils.GslPermissUtil
import com.callerex.gsl.gsl_saas.view.LoadingDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

open class GSLLiveBaseActivity : AppCompatActivity() {

    protected var mLoadingDialog: LoadingDialog? = null

    //是否有直播权限
    protected var isHavePermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception here is swallowed, and it skips every later step, including registration
        // with the collector and the status bar setup.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE) // 去除标题栏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            GslActivityCollector.getInstance().addActivity(this)
            setStatusBar()
        } catch (e: Exception) {
        }

    }


    /**
     * Open so subclasses can change the bar style; the default uses dark status bar icons and
     * hides both system bars.
     */
    open fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }


    /**
     * Reuses the existing dialog but updates its target rect on every call. The title is only
     * applied when the dialog is about to be shown, so a call while it is already showing keeps
     * the old title.
     */
    @JvmOverloads
    fun showLoadingProgressDialog(title: String = "", targetRect: Rect? = null) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this, targetRect)
        }
        mLoadingDialog?.setTargetRect(targetRect)
        if (!mLoadingDialog!!.isShowing && !isFinishing && !isDestroyed) {
            mLoadingDialog?.setTitle(title)
            mLoadingDialog?.show()
        }
    }

    fun dismissLoadingProgressDialog() {
        // The reference is cleared even when nothing was showing, so the next show creates a new
        // dialog with its new rect.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing && !isDestroyed) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = null
    }


    /**
     * The callback runs only when both permissions are granted; a partial grant counts as a
     * denial.
     */
    protected fun checkPermiss(callback: (() -> Unit)? = null) {
        GslPermissUtil.check(this,
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ), { isAllGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                isHavePermission = isAllGranted
                if (!isAllGranted) {
                    finish()
                    ToastUtils.showShort("您拒绝了必要权限，无法加入直播间")
                } else {
                    callback?.invoke()
                }
            })
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog?.dismiss()
        }
        mLoadingDialog = null
        GslActivityCollector.getInstance().finishActivity(this)
        super.onDestroy()
    }

}
