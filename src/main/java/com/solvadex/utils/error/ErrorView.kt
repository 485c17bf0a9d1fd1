/*
 * Swaps between a content view and an error display: a caller registers the content view, then
 * each status call shows one of them or hides both. init reads the net and no-content icons from
 * attributes and inflates a layout whose status image forwards clicks along with the current
 * status. updateStatus dispatches on status and hands the error cases to overridable setters,
 * which report whether they had nothing to show.
 */
package com.solvadex.utils.error

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solvadex.R

/**
 * @description 加载错误状态View
 */
open class ErrorView : LinearLayout {

    interface OnClickCallBackListener {
        fun onClick(status: ERROR, v: View)
    }

    private var mIconNet: Drawable? = null
    private var mIconUnContent: Drawable? = null

    /**
     * Set through setClickCallBackListener; clicks before that are ignored.
     */
    protected var mOnClickCallBackListener: OnClickCallBackListener? = null

    protected var ivErrorStatus: ImageView? = null
    protected var mError: ERROR = ERROR.NORMAL
    /**
     * The content view toggled against this one; register must set it before any status change, or
     * updateStatus throws.
     */
    protected var mFlagView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    enum class ERROR { NORMAL, NET, UNCONTENT, NULL }

    open fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
        mIconNet = typedArray.getDrawable(R.styleable.ErrorView_icon_net)
        mIconUnContent = typedArray.getDrawable(R.styleable.ErrorView_icon_uncontent)
        typedArray.recycle()
        // Inflating with this as root attaches the layout and returns this view itself, so
        // ivErrorStatus is found among the children just added.
        val inflate = LayoutInflater.from(context).inflate(R.layout.error_view, this as ViewGroup) as LinearLayout
        ivErrorStatus = inflate.findViewById(R.id.ivErrorStatus)
        ivErrorStatus?.setOnClickListener {
            mOnClickCallBackListener?.onClick(mError, it)
        }
    }

    open fun register(mFlagView: View) {
        this.mFlagView = mFlagView
        // Applies the current status right away; on first registration that is NORMAL, which hides
        // this view and shows the content.
        updateStatus(mError)
    }

    fun updateStatus(error: ERROR) {
        if (mFlagView == null) {
            throw RuntimeException("unregister mFlagView, please register!")
        }
        // The status is stored before the setter runs, so a click reports it even when a missing
        // icon left the display unchanged.
        mError = error
        when (error) {
            ERROR.NORMAL -> {
                visibility = View.GONE
                mFlagView?.visibility = View.VISIBLE
            }
            ERROR.NET -> {
                // A true result means no icon was configured. The method then returns without
                // requestLayout and both views keep their visibility; for example, NET with no
                // icon_net leaves the content showing.
                if (setNetError()) return
            }
            ERROR.UNCONTENT -> {
                if (setNoContent()) return
            }
            ERROR.NULL -> {
                visibility = View.GONE
                mFlagView?.visibility = View.GONE
            }
            else -> {}
        }
        requestLayout()
    }

    open fun setNoContent(): Boolean {
        if (mIconUnContent == null) return true
        visibility = View.VISIBLE
        mFlagView?.visibility = View.GONE
        ivErrorStatus?.setImageDrawable(mIconUnContent)
        return false
    }

    open fun setNetError(): Boolean {
        if (mIconNet == null) return true
        visibility = View.VISIBLE
        mFlagView?.visibility = View.GONE
        ivErrorStatus?.setImageDrawable(mIconNet)
        return false
    }

    open fun setClickCallBackListener(onClickCallBackListener: OnClickCallBackListener) {
        mOnClickCallBackListener = onClickCallBackListener
    }

    open fun netError() {
        updateStatus(ERROR.NET)
    }

    open fun normalError() {
        updateStatus(ERROR.NORMAL)
    }

    open fun unContentError() {
        updateStatus(ERROR.UNCONTENT)
    }

    open fun nullError() {
        updateStatus(ERROR.NULL)
    }
}
