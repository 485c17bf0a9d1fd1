/*
 * Passes whiteboard events to the live activity. A full-screen change updates the toolbar input,
 * the floating IM view and the link-area order on the UI thread, and records the full-screen
 * duration. A board tap is forwarded to the toolbar as a touch.
 */
package com.callerex.gsl.gsl_saas.live

import android.view.MotionEvent
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew

internal class WhiteBoardCallback(private val activity: GSLLiveActivityByCloudEnjoy) : IWhiteBoardViewCallBack {

    override fun onFullScreenStatusChange(isOpen: Boolean) {
        activity.runOnUiThread {
            // The flag is kept both in the home data and on the whiteboard view, so both are set
            // together.
            activity.mHomeDataObs.isFullScreen = isOpen
            activity.whiteBoardView.isFullScreen = isOpen
            if (isOpen) {
                activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).showBottomImInputGroup(false)
                activity.floatImView.hide()
                activity.addLinkAreaToBack()
                // The close branch subtracts this time to get the duration. A close without a
                // prior open measures from whatever value is stored.
                activity.fullScreenStartTime = System.currentTimeMillis()
                GslBuriedPointExpress.timeline("ui", "isFullScreen", "打开课件全屏")
            } else {
                // Closing restores the current layout mode first, then brings the link area back
                // in front.
                activity.controlLayoutMode(activity.mHomeDataObs.layoutMode)
                activity.addLinkAreaToFront()
                val duration = System.currentTimeMillis() - activity.fullScreenStartTime
                GslBuriedPointExpress.timeline("ui", "isFullScreen", "关闭课件全屏:duration=$duration")
            }
        }
    }

    override fun onClick() {
        // The event is posted to run after pending UI work. Its times and coordinates are zero, so
        // only the action carries meaning.
        activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).post {
            // Feed a synthetic ACTION_UP to the toolbar so it reacts to the board tap
            activity.findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)
                .onTouchEvent(
                    MotionEvent.obtain(
                        0, 0, MotionEvent.ACTION_UP,
                        0f,
                        0f,
                        0
                    )
                )
        }
    }

    override fun onDoubleClick() {
        // This only delegates to the interface's default behaviour.
        super.onDoubleClick()
    }
}
