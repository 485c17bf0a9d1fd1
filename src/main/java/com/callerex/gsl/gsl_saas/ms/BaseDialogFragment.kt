/*
 * A base dialog fragment that hosts a subclass layout in a transparent, full-width window without
 * a frame, which the back key cannot close. onCreate applies the no-frame style, onCreateView sets
 * the window attributes and then asks getLayoutView for the content, and onStart wires the
 * optional tap-to-close on that content. Chainable setters configure the dialog before showDialog
 * adds it to a fragment manager. dismiss(), root taps and direct calls all pass through
 * dismissAllowingStateLoss, which then notifies the dismiss callback.
 */
package com.callerex.gsl.gsl_saas.ms

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.GSLLiveBaseActivity

/**
 *
 * 基础封装类的Dialog
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Defaults to the concrete subclass's simple name and is the tag used when showDialog adds the
     * fragment.
     */
    var TAG: String = this.javaClass.simpleName
        protected set

    protected var mContext: Context? = null

    /** 是否点击外部区域dismiss */
    private var touchOut = false

    /** 是否拦截根布局点击事件 */
    private var mInterceptRootViewClick = false
    var rootView: View? = null

    private var onDismissCallback: OnDismissCallback? = null

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun setTouchOut(touchOut: Boolean): BaseDialogFragment {
        this.touchOut = touchOut
        return this
    }

    fun setOnDismissCallback(onDismissCallback: OnDismissCallback): BaseDialogFragment {
        this.onDismissCallback = onDismissCallback
        return this
    }

    /**
     * Read only in onStart, so it must be set before the dialog starts in order to stop the root
     * click listener from being installed.
     */
    fun isInterceptRootViewClick(isIntercept: Boolean): BaseDialogFragment {
        this.mInterceptRootViewClick = isIntercept
        return this
    }

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.gsl_saas_foxmainBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDialogAttrs()
        return onCreateView(inflater, container)
    }

    protected open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val layout_ = inflater.inflate(R.layout.base_dialog_fragment_layout, container, false) // 基础布局
        // The container from the base layout is passed to getLayoutView as the parent, but the
        // view that getLayoutView returns becomes the fragment's view.
        val rootView = layout_.findViewById<ConstraintLayout>(R.id.rootContainer) // 子类布局的容器

        this.rootView = getLayoutView(inflater, rootView)

        return this.rootView
    }

    override fun onStart() {
        super.onStart()
        if (!mInterceptRootViewClick) {
            // touchOut is checked at click time, so changing it later still takes effect. When it
            // is false, a tap on the root does nothing.
            rootView?.setOnClickListener {
                if (touchOut) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View?

    fun showLoadingProgressDialog() {
        // Acts only when the host context is a GSLLiveBaseActivity. With any other host, or after
        // onDestroy has cleared mContext, the call does nothing.
        if (mContext is GSLLiveBaseActivity) {
            (mContext as GSLLiveBaseActivity).showLoadingProgressDialog()
        }
    }

    fun dismissLoadingProgressDialog() {
        if (mContext is GSLLiveBaseActivity) {
            (mContext as GSLLiveBaseActivity).dismissLoadingProgressDialog()
        }
    }

    protected fun setDialogAttrs() {
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回按钮点击
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        val window = dialog?.window
        val decor = window?.decorView
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置window背景为透明色
        window?.setDimAmount(getDimAmount())  // 透明度

        decor?.setPadding(0, 0, 0, 0)   // 设置填充padding为0
        // Width fills the parent and height is set to the full screen height. The null-safe calls
        // make each step a no-op when there is no dialog or window.
        val params = window?.attributes
        params?.width = LinearLayout.LayoutParams.MATCH_PARENT // 布满父容器
        params?.height = ScreenUtils.getScreenHeight() // 屏幕高度
    }

    /**
     * 透明度
     */
    open fun getDimAmount(): Float {
        return 0.5f
    }

    /**
     * Routed through dismissAllowingStateLoss so the dismiss callback also runs for plain dismiss
     * calls.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    open fun showDialog(context: Context) {
        if ((context as Any) is Fragment) {
            // Adds the fragment only when it is not already added, and commitAllowingStateLoss
            // lets this go ahead even after state has been saved. A context that is neither type
            // is ignored.
            if (!isAdded) {
                (context as Any as Fragment).childFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            }
        } else if (context is FragmentActivity) {
            if (!isAdded) {
                context.supportFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        // The callback runs after the superclass dismissal, once on each call.
        super.dismissAllowingStateLoss()
        this.onDismissCallback?.onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }

    fun interface OnDismissCallback {
        fun onDismiss()
    }
}
