package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView

/**
 * The chat shown floating over the courseware while the IM area is hidden (mode 1) or the page is
 * full screen (mode 2).
 */
class GslFloatIMView(context: Context) : FrameLayout(context) {

    private val imView = GSLIMView(context).apply {
        layoutStyle = GSLIMView.styleNormal
        hideRoomInfo()
    }

    /** The layout mode it is shown for; 0 while hidden. */
    var mode = 0
        private set

    init {
        addView(imView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun show(mode: Int) {
        this.mode = mode
        visibility = View.VISIBLE
    }

    fun hide() {
        mode = 0
        visibility = View.GONE
    }

    fun setData(data: List<GSLIMMessage>?) {
        post {
            imView.setData(data)
            if (!data.isNullOrEmpty()) imView.scrollToBottom()
        }
    }
}
