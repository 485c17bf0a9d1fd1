/*
 * Provides a base full-screen dialog fragment whose subclasses only supply content through
 * getLayoutView. onCreateView first applies window settings, then inflates the shared layout and
 * hands its root to getLayoutView, and onStart wires tap-to-dismiss on the result. Builder-style
 * setters configure touch-out, click interception and a dismiss callback before showDialog adds
 * the fragment to a parent fragment or an activity. Every dismissal goes through
 * dismissAllowingStateLoss, which also fires the callback.
 */
package com.brararel.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.ScreenUtil
import com.brararel.R
import com.brararel.databinding.BaseDialogFragmentLayoutBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class BaseDialogFragment : DialogFragment() {
    private var onDismissCallback: OnDismissCallback? = null
    /**
     * When true, a click on rootView dismisses the dialog; onStart reads it, so set it before the
     * dialog starts.
     */
    private var touchOut = false
    /**
     * When true, onStart installs no click listener on rootView at all, so touchOut then has no
     * effect.
     */
    private var mInterceptRootViewClick = false
    /**
     * Covers the activity path of showDialog between the commit and onAttach, which clears it, so
     * a second call in that window does not add the fragment twice.
     */
    private var mAddPending = false
    /**
     * Set in onAttach and cleared in onDestroy; the loading-dialog helpers do nothing while it is
     * null or not a BaseActivity.
     */
    protected var mContext: Context? = null
    protected var TAG = javaClass.simpleName
    private var binding: BaseDialogFragmentLayoutBinding? = null
    var rootView: View? = null

    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    interface OnDismissCallback {
        fun onDismiss()
    }

    fun setTouchOut(touchOut: Boolean): BaseDialogFragment {
        this.touchOut = touchOut
        return this
    }

    fun setOnDismissCallback(onDismissCallback: OnDismissCallback): BaseDialogFragment {
        this.onDismissCallback = onDismissCallback
        return this
    }

    fun isInterceptRootViewClick(isIntercept: Boolean): BaseDialogFragment {
        this.mInterceptRootViewClick = isIntercept
        return this
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
        mAddPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.foxmainBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDialogAttrs()
        return onCreateView(inflater, container)
    }

    protected open fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = BaseDialogFragmentLayoutBinding.inflate(inflater, container, false)
        // Whatever getLayoutView returns, not binding root itself, becomes the fragment's view and
        // the onStart click target.
        rootView = getLayoutView(inflater, binding!!.root)
        return rootView
    }

    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun onStart() {
        super.onStart()
        if (!mInterceptRootViewClick) {
            rootView?.setOnClickListener {
                if (touchOut) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    // Diagonal screen size of at least 7 inches counts as a pad; the result is cached.
    protected val isPad: Boolean
        protected get() {
            if (STBaseConstants.isPad == -1) {
                val wm = AxxUtil.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                // Each side is pixels divided by dpi, so the value is in inches; for example
                // 1080x1920 at 420 dpi gives 2.57 and 4.57, a diagonal near 5.25, so 0 is cached.
                val diagonalPixels = Math.sqrt(
                    Math.pow(
                        metrics.widthPixels
                                / metrics.xdpi.toDouble(), 2.0
                    ) + Math.pow(
                        metrics.heightPixels
                                / metrics.ydpi.toDouble(), 2.0
                    )
                )
                STBaseConstants.isPad = if (diagonalPixels >= 7.0) 1 else 0
            }
            return STBaseConstants.isPad == 1
        }

    open fun getDimAmount(): Float = 0.5f

    fun showLoadingProgressDialog() {
        if (mContext is BaseActivity) (mContext as BaseActivity).showLoadingProgressDialog()
    }

    fun dismissLoadingProgressDialog() {
        if (mContext is BaseActivity) (mContext as BaseActivity).dismissLoadingProgressDialog()
    }

    protected fun setDialogAttrs() {
        var dialog = dialog
        // Consumes every back-key event, so the back button never closes the dialog; closing must
        // go through dismiss or a touch-out click.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true // true表示拦截掉事件
            }
            false //false表示不拦截事件
        }
        val window = if (dialog != null) dialog.window else null
        var decorView: View? = null
        if (window != null) {
            decorView = window.decorView
        }
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val dimAmount = getDimAmount()
        if (window != null) {
            window.setDimAmount(dimAmount)
        }
        if (decorView != null) {
            decorView.setPadding(0, 0, 0, 0)
        }
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
                attributes.width = -1
                attributes.height = ScreenUtil.getScreenHeight()
            }
        }
        // Binds the immersion bar to this fragment, hides the system bars and asks for dark
        // status-bar icons.
        ImmersionBar.with(this).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun dismiss() {
        // Routes the plain dismiss through the state-loss variant, so callers of dismiss also
        // trigger onDismissCallback.
        dismissAllowingStateLoss()
    }

    open fun showDialog(context: Context) {
        if ((context as Any) is Fragment) {
            if (isAdded) {
                return
            } else {
                // Adds the dialog under TAG to the parent fragment's child manager, so it lives
                // within that fragment.
                val ft = (context as Any as Fragment).childFragmentManager
                    .beginTransaction()
                    .add(this, TAG)
                ft.commitAllowingStateLoss()
            }
        } else if (context is FragmentActivity) {
            if (isAdded || mAddPending) {
                return
            } else {
                // Set before committing because the commit runs later; isAdded stays false until
                // it executes, and onAttach resets this flag.
                mAddPending = true
                val ft = context.supportFragmentManager
                    .beginTransaction()
                    .add(this, TAG)
                ft.commitAllowingStateLoss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismissCallback?.onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }
}
