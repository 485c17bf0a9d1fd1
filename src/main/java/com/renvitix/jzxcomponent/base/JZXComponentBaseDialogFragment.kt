/*
 * Base for full-screen, transparent, undimmed dialog fragments: a subclass supplies its content
 * through getLayoutView, which is placed inside a shared root layout, and sets it up in initView.
 * onCreate applies the no-title style, onCreateView builds the root and hides the system bars, and
 * onViewCreated sizes the window to the screen, or dismisses the dialog at once when it is being
 * restored from saved state. show replaces any fragment under the same tag, sets DialogFragment's
 * internal shown flags by reflection and commits with state loss allowed. The dismiss callback
 * fires only from dismissAllowingStateLoss, and only while the fragment is added.
 */
package com.renvitix.jzxcomponent.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renvitix.jzxcomponent.R
import com.renvitix.jzxcomponent.databinding.JzxComponentBaseDialogRootBinding
import com.blankj.utilcode.util.ScreenUtils

abstract class JZXComponentBaseDialogFragment : DialogFragment() {


    private var _baseBinding: JzxComponentBaseDialogRootBinding? = null
    /**
     * Throws if read before onCreateView has inflated the root.
     */
    private val baseBinding get() = _baseBinding!!

    var rootView: View? = null

    private var onDismissCallback: OnDismissCallback? = null

    /**
     * When true, a click on the content view dismisses the dialog. The flag is read at click time,
     * so changing it after onStart still applies.
     */
    private var touchOut = false

    protected var TAG = this.javaClass.simpleName


    /**
     * Main-thread handler for subclasses. Its pending posts are dropped in onDestroyView.
     */
    var rootHandler = Handler(Looper.getMainLooper())

    fun setTouchOut(touchOut: Boolean) {
        this.touchOut = touchOut
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hideNavSystemUi()
        return onCreateView(inflater, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置风格
        setStyle(
            STYLE_NO_TITLE, R.style.jzx_component_base_dialog_theme
        )
    }

    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View


    abstract fun initView()

    protected open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _baseBinding = JzxComponentBaseDialogRootBinding.inflate(inflater, container, false)

        // The root is passed only as the parent for layout params. getLayoutView must return a
        // view that has no parent yet, because the next line attaches it and addView throws if the
        // view already has one.
        rootView = getLayoutView(inflater, baseBinding.root)
        baseBinding.rootLayout.addView(rootView)

        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored dialog is closed before initView runs, so subclass setup never runs on
        // restored state.
        if (savedInstanceState != null) {
            //从保存的状态恢复时直接关闭弹窗
            dismissAllowingStateLoss()
            return
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setDialogAttrs()

        initView()

    }

    override fun onStart() {
        super.onStart()

        rootView?.setOnClickListener {
            if (touchOut) {
                dismissAllowingStateLoss()
            }
        }
    }

    protected open fun setDialogAttrs() {
        dialog?.let {
            it.window?.run {
                //透明背景
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                //弹窗全屏
                setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())

                val lp = attributes
                lp?.let {
                    it.dimAmount = 0f
                    //重新应用窗口属性
                    dialog?.window?.setAttributes(lp)
                }
            }
        }

    }

    private fun hideNavSystemUi() {
        val decorView = dialog?.window?.decorView
        if (decorView != null) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    private fun hideActivityNavSystemUi() {
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {

        // Removing the existing fragment first means repeated show calls with one tag leave a
        // single instance.
        if (manager.findFragmentByTag(tag) != null) {
            val transaction = manager.beginTransaction()
            transaction.remove(manager.findFragmentByTag(tag)!!)
            transaction.commitAllowingStateLoss()
        }
        //通过反射设置DialogFragment内部的显示状态
        var dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
        dismissedField.isAccessible = true
        dismissedField.set(this, false)

        var shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
        shownByMeField.isAccessible = true
        shownByMeField.set(this, true)
        //显示
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // Committing with state loss allowed avoids an exception when show is called after the
        // host has saved its state.
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootHandler.removeCallbacksAndMessages(null)
    }

    override fun dismissAllowingStateLoss() {
        // Only this method invokes the callback. A dismiss() call or a cancel reaches onDismiss,
        // which does not invoke it.
        if (!isAdded) {
            super.dismissAllowingStateLoss()
            return
        }
        super.dismissAllowingStateLoss()
        onDismissCallback?.onDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Re-hides the host activity's system bars, which may have reappeared while the dialog
        // held focus.
        hideActivityNavSystemUi()
    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setOnDismissCallback(onDismissCallback: OnDismissCallback): JZXComponentBaseDialogFragment {
        this.onDismissCallback = onDismissCallback
        return this
    }


    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnDismissCallback {
        fun onDismiss()
    }
}
