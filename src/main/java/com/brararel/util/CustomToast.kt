/*
 * Shows a system Toast whose content view is inflated from a layout resource and configured
 * through the nested Builder. build copies the builder's optional settings into fixed fields and
 * fills in defaults. show inflates the layout, hands it to an AbsAdapter, applies position and
 * duration, and displays the toast. The adapter gets this object as its click listener and is kept
 * in mAbsAdapter, so onClick reaches it only after show has run with a layout set.
 */
package com.brararel.util

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.soldador.baselib.util.AxxUtil
import com.solvadex.utils.dialog.AbsAdapter

class CustomToast(builder: Builder) : View.OnClickListener {
    private val layoutId: Int?
    var mAbsAdapter: AbsAdapter? = null
    private val gravity: Int
    private val xOffset: Int
    private val yOffset: Int
    private val leftIcon: Int
    private val duration: Int

    init {
        layoutId = builder.layoutId
        // A gravity never set on the builder becomes Gravity.CENTER. Null offsets become 0,
        // including nulls passed explicitly to Builder.gravity.
        gravity = builder.gravity ?: Gravity.CENTER
        xOffset = builder.xOffset ?: 0
        yOffset = builder.yOffset ?: 0
        leftIcon = builder.leftIcon
        duration = builder.duration
    }

    fun layoutId(): Int? = layoutId

    fun gravity(): Int = gravity

    fun xOffset(): Int = xOffset

    fun yOffset(): Int = yOffset

    fun leftIcon(): Int = leftIcon

    fun duration(): Int = duration

    fun show(absAdapter: AbsAdapter) {
        // With no layout id, nothing is inflated, bound or shown.
        layoutId?.let {
            val toast = Toast(AxxUtil.getApp())
            val layoutView = View.inflate(AxxUtil.getApp(), layoutId, null)
            toast.view = layoutView
            // The view goes to the adapter before bindListener, so the adapter already has the
            // inflated layout when it fills content and wires listeners.
            absAdapter.setView(layoutView)
            absAdapter.bindListener(this)
            this.mAbsAdapter = absAdapter
            toast.setGravity(gravity, xOffset, yOffset)
            // Only LENGTH_SHORT (0, the builder default) stays short; any other value, such as 1
            // or 5, gives LENGTH_LONG.
            toast.duration = if (duration == Toast.LENGTH_SHORT) {
                Toast.LENGTH_SHORT
            } else {
                Toast.LENGTH_LONG
            }
            toast.show()
        }
    }

    class Builder {
        internal var layoutId: Int? = null
        internal var gravity: Int? = null
        internal var xOffset: Int? = null
        internal var yOffset: Int? = null
        /**
         * -1 means no icon, and showToastBySys hides the icon view in that case.
         */
        internal var leftIcon: Int = -1
        internal var duration: Int = 0

        fun duration(duration: Int) {
            this.duration = duration
        }

        fun leftIcon(icon: Int): Builder {
            this.leftIcon = icon
            return this
        }

        fun layoutId(@LayoutRes layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun gravity(gravity: Int, xOffset: Int? = 0, yOffset: Int? = 0): Builder {
            this.gravity = gravity
            this.xOffset = xOffset
            this.yOffset = yOffset
            return this
        }

        fun build(): CustomToast {
            return CustomToast(this)
        }
    }


    override fun onClick(v: View?) {
        mAbsAdapter?.onClick(v, null)
    }
}
