/*
 * Variant of the error view that shows whole inflated layouts, named by the view_net and
 * view_nocontent attributes, in place of a single icon. init replaces the parent's setup: it
 * inflates each given layout hidden, attaches it, and wires only the net-error layout to the click
 * listener. The overridden setters show one layout and hide the other, keeping the parent's return
 * convention.
 */
package com.solvadex.utils.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvadex.R

/**
 * @description 教师端加载错误状态View
 */
class ErrorViewTeacher : ErrorView {
    var viewNetError: ViewGroup? = null
    var viewNoContent: ViewGroup? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
        // -1 marks an attribute that was not set, and the matching layout is skipped.
        val netId = typedArray.getResourceId(R.styleable.ErrorView_view_net, -1)
        val nocontentId = typedArray.getResourceId(R.styleable.ErrorView_view_nocontent, -1)
        typedArray.recycle()
        if (netId != -1) {
            // Inflated with attachToRoot false so the inflated view itself is returned; it is
            // added as a child only after being hidden.
            viewNetError = LayoutInflater.from(context).inflate(netId, this, false) as ViewGroup
        }
        if (nocontentId != -1) {
            viewNoContent = LayoutInflater.from(context).inflate(nocontentId, this, false) as ViewGroup
        }
        ivErrorStatus?.visibility = View.GONE
        viewNetError?.setOnClickListener {
            mOnClickCallBackListener?.onClick(mError, it)
        }
        viewNoContent?.visibility = View.GONE
        viewNetError?.visibility = View.GONE
        // either layout attribute may be missing
        viewNetError?.let { addView(it) }
        viewNoContent?.let { addView(it) }

    }

    override fun setNoContent(): Boolean {
        if (viewNoContent == null) return true
        visibility = View.VISIBLE
        mFlagView?.visibility = View.GONE
        viewNoContent?.visibility = View.VISIBLE
        viewNetError?.visibility = View.GONE
        return false
    }

    override fun setNetError(): Boolean {
        // Returning true leaves the display unchanged, as in the parent.
        if (viewNetError == null) return true
        visibility = View.VISIBLE
        mFlagView?.visibility = View.GONE
        viewNoContent?.visibility = View.GONE
        viewNetError?.visibility = View.VISIBLE
        return false
    }

    fun normal() {
        normalError()
    }
}
