/*
 * Base popup window whose background depends on whether outside touches are enabled: a background
 * drawable is attached only while that flag is on, with a transparent default, and new windows
 * start wrap-sized, focusable and outside-touchable.
 */
package com.callerex.gsl.gslsaascore.windows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

 open class BasePopupWindow(val context: Context) : PopupWindow() {

    private var mBackgroundDrawable: Drawable? = null



    init {
        initBasePopupWindow()
    }


    /**
     * When enabled, it reuses the stored drawable or creates a transparent one once. When
     * disabled, it removes the background but keeps the stored drawable for a later re-enable.
     */
    override fun setOutsideTouchable(touchable: Boolean) {
        super.setOutsideTouchable(touchable)
        if (touchable) {
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            }
            super.setBackgroundDrawable(mBackgroundDrawable)
        } else {
            super.setBackgroundDrawable(null)
        }
    }

    /**
     * This only records the drawable, then re-runs the overridden setter with the current flag.
     * With outside touch off, the drawable is held back until setOutsideTouchable(true).
     */
    override fun setBackgroundDrawable(background: Drawable) {
        mBackgroundDrawable = background
        this.isOutsideTouchable = isOutsideTouchable
    }

    private fun initBasePopupWindow() {


        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        this.isFocusable = true

    }


    /**
     * Makes the view focusable so it receives keys. Back dismisses the popup and is consumed; any
     * other key returns false and is handled normally.
     */
    private fun addKeyListener(contentView: View?) {
        if (contentView != null) {
            contentView.isFocusable = true
            contentView.isFocusableInTouchMode = true
            contentView.setOnKeyListener { view, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false
                }
            }
        }
    }




}
