/*
 * Keeps at most one instance of each floating piece of UI on the live page: the soft input window,
 * the hot word dialog and an eye-shield tint layer. Each show method hides the previous instance
 * of its kind before creating a new one. release hides both dialogs and resets the stored state.
 * previewImage is not tracked here; its overlay removes itself when tapped.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLHotWordDialog
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.github.chrisbanes.photoview.PhotoView

/**
 * @Description 负责管理各个ui浮层
 */
object UIController {

    /**
     * 输入框
     */
    var mInputSoftWindow: GSLInputSoftWindow? = null
        private set

    /**
     * 表情键盘
     */
    private var mHotWordDialog: GSLHotWordDialog? = null

    /**
     * 护眼模式
     */
    private var isEyeShieldMode = -1

    /**
     * 护眼模式
     * 开启时返回遮罩view的id
     * 关闭时返回-1
     */
    fun eyeShield(context: Context): Int {
        // Toggles the shield. The first call adds a full-screen view at index childCount, so it
        // sits on top, and returns its generated id, for example 5. The next call removes the view
        // with that id and returns -1. A non-Activity context changes nothing.
        if (context is Activity) {
            val contentView = context.findViewById<FrameLayout>(android.R.id.content)
            if (isEyeShieldMode <= 0) {
                val eyeShield = View(context)
                eyeShield.background = ContextCompat.getDrawable(context, R.drawable.gsl_saas_bg_half_eyeshield)
                isEyeShieldMode = View.generateViewId()
                eyeShield.id = isEyeShieldMode
                contentView.addView(eyeShield, contentView.childCount, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                contentView.apply {
                    removeView(findViewById<View>(isEyeShieldMode))
                }
                isEyeShieldMode = -1
            }
            return isEyeShieldMode
        } else {
            // context必须是Activity
            return -1
        }
    }

    /**
     * 常用语键盘
     */
    fun showHotWorldDialog(context: Context, action: (str: String) -> Unit) {
        // Any exception thrown while building or showing the dialog is swallowed by runCatching.
        runCatching {
            hideHotDialog()
            val dialog = GSLHotWordDialog(context)
            mHotWordDialog = dialog
            dialog.apply {
                // The reference is cleared only if it still points to this dialog, so a late
                // dismiss of an older dialog cannot clear a newer one.
                setOnDismissListener {
                    if (mHotWordDialog == this) {
                        mHotWordDialog = null
                    }
                }
                setOnClickListener(object : GSLHotWordDialog.OnClickListener {
                    override fun onClickBtnClose() {
                        hideHotDialog()
                    }

                    override fun onClickEmoji(str: String) {
                        action.invoke(str)
                        hideHotDialog()
                        GslBuriedPointExpress.post("ui", "hotwordAction")
                    }
                })
                show()
            }
        }
    }

    /**
     * 输入法键盘
     */
    fun showInputWindow(view: View?, context: Context?, onClickSendListener: GSLInputSoftWindow.onClickSendListener) {
        // A null view or context does nothing. When the view is a TextView, its current text is
        // passed to the new window.
        if (view != null && context != null) {
            hideInputWindow()
            mInputSoftWindow = GSLInputSoftWindow(context).apply {
                setOnClickSendListener(onClickSendListener)
            }
            if (view is TextView) {
                mInputSoftWindow?.showSelf(context, view.text.toString())
            } else {
                mInputSoftWindow?.showSelf(context)
            }
        }
    }

    /**
     * 查看大图
     */
    fun previewImage(context: Context, url: String) {
        if (context is Activity) {
            val contentView = context.findViewById<FrameLayout>(android.R.id.content)
            // -1 is MATCH_PARENT, so the black backdrop fills the whole content area. Tapping the
            // image removes the whole backdrop.
            val rootView = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                    gravity = Gravity.CENTER
                }
                background = ContextCompat.getDrawable(context, R.color.gsl_saas_000000)
            }
            val photoView = PhotoView(context).apply {
                setOnClickListener {
                    contentView.removeView(rootView)
                }
            }
            // Glide loads the image asynchronously, so the backdrop can appear before the picture
            // does.
            Glide.with(context).load(url).into(photoView)
            rootView.addView(photoView)
            contentView.addView(rootView)
        }
    }

    /**
     * 输入法键盘
     */
    fun hideInputWindow() {
        // The window is only dismissed here; the reference is kept until release sets it to null.
        if (mInputSoftWindow != null && mInputSoftWindow!!.isShowing) {
            mInputSoftWindow?.dismiss()
        }
    }

    /**
     * 常用语键盘
     */
    fun hideHotDialog() {
        // The reference is cleared even if dismiss throws.
        val dialog = mHotWordDialog ?: return
        runCatching {
            dialog.dismiss()
        }
        mHotWordDialog = null
    }

    fun release() {
        hideHotDialog()
        hideInputWindow()
        mInputSoftWindow = null
        isEyeShieldMode = -1
    }
}
