/*
 * Shows a toast whose view is inflated from a layout resource, with placement and length set
 * through a nested builder. The builder collects the values, and build() passes the builder to the
 * constructor, which fills in defaults. show() inflates the layout with GslSDK.app, gives the view
 * to an AbsAdapter, registers this toast as its click listener and displays the toast. Clicks that
 * reach onClick are forwarded to the adapter kept from the last show().
 */
package com.callerex.gsl.gsl_saas.view

import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.callerex.gsl.GslSDK

class CustomToast(builder: Builder) :View.OnClickListener {
    private val layoutId:Int?
    private val aGravity:Int
    private val xOff:Int
    private val yOff:Int
    private val leftIcon:Int
    private val duration:Int
    init {
        layoutId = builder.layoutId
        // With no gravity set, the toast is centred with zero offsets. A null offset passed to
        // gravity() also becomes 0 here.
        aGravity = builder.gravity ?:Gravity.CENTER
        xOff = builder.xOffset?:0
        yOff = builder.yOffset?:0
        leftIcon = builder.leftIcon
        duration = builder.duration
    }

    fun layoutId() = layoutId
    fun gravity() = aGravity
    fun xOffset() = xOff
    fun yOffset() = yOff

    fun leftIcon() = leftIcon

    fun duration() = duration

    var mAbsAdapter: AbsAdapter? = null

    /**
     * If no layout id was set, nothing is inflated, no adapter is stored and no toast appears.
     */
    fun show(absAdapter: AbsAdapter) {
        layoutId?.let {
            val toast = Toast(GslSDK.app)
            val layout = View.inflate(GslSDK.app, it, null)
            toast.view = layout
            absAdapter.setView(layout)
            absAdapter.bindListener(this)
            mAbsAdapter = absAdapter
            toast.setGravity(aGravity, xOff, yOff)
            // Any duration other than LENGTH_SHORT (0) is shown as LENGTH_LONG, so the builder's
            // default of 0 gives a short toast.
            toast.duration = if (duration == Toast.LENGTH_SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            toast.show()
        }
    }

    class Builder {
        internal var layoutId:Int? = null
        internal var gravity:Int? = null
        internal var xOffset:Int? = null
        internal var yOffset:Int? = null
        internal var leftIcon:Int = -1
        internal var duration:Int = 0

        /**
         * This setter returns Unit rather than the Builder, so it has to be called as its own
         * statement and not in a chain.
         */
        fun duration(duration: Int) {
            this.duration = duration
        }


        fun leftIcon(icon:Int): Builder {
            leftIcon = icon
            return this
        }

        fun layoutId(layoutId:Int): Builder {
            this.layoutId = layoutId
            return this
        }
        fun gravity(gravity:Int, xOffset:Int? = 0, yOffset:Int? = 0): Builder {
            this.gravity = gravity
            this.xOffset = xOffset
            this.yOffset = yOffset
            return this
        }

        fun build(): CustomToast {
            return CustomToast(this)
        }
    }

    /**
     * Does nothing until show() has stored an adapter.
     */
    override fun onClick(v: View?) {
        mAbsAdapter?.onClick(v)
    }
}
