package com.callerex.gsl.gslsaascore.live.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callerex.gaosil.live.interfaces.IRtcVideoView

/**
 * The place of one video (teacher, student, screen share) in the legacy live screens; the RTC
 * client puts its render view into it.
 */
class GsLiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IRtcVideoView
