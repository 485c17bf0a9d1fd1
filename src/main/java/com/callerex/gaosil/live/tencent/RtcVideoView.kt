/*
 * Shows a video surface with an optional enter-room button. The button is visible only when the
 * rtc_localPreview XML attribute is set, and its clicks go to onClickEnterRoomListener, which
 * callers can replace at any time.
 */
package com.callerex.gaosil.live.tencent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.R
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.tencent.rtmp.ui.TXCloudVideoView

class RtcVideoView : TXCloudVideoView, IRtcVideoView {

    var btEnter: View? = null                                   // 进入房间按钮
    var onClickEnterRoomListener: () -> Unit = {}  // 点击进入房间按钮回调
    /**
     * Stays false when the attribute is missing or the one-argument constructor is used.
     */
    private var localPreview = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        btEnter = findViewById(R.id.btEnter)
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.RtcVideoView)
        // Stored so that onFinishInflate can apply the same visibility to the button.
        localPreview = ta.getBoolean(R.styleable.RtcVideoView_rtc_localPreview, false)
        btEnter?.setVisible(localPreview)
        ta.recycle()
        btEnter?.setOnClickListener {
            onClickEnterRoomListener()
        }
    }

    /**
     * Looks up btEnter again now that the XML children are attached, then reapplies visibility and
     * click forwarding.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        btEnter = findViewById(R.id.btEnter)
        btEnter?.setVisible(localPreview)
        btEnter?.setOnClickListener {
            onClickEnterRoomListener()
        }
    }

    /**
     * Does nothing when no btEnter child was found.
     */
    fun hideEnterButton() {
        btEnter?.setVisible(false)
    }
}
