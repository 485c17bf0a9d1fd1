package com.callerex.gsl.gsl_saas.live.control

import android.view.View

/**
 * Clicks of the cloud-enjoy screen's bound layouts (IM tab, hot words, private chat, input, full screen).
 */
interface IActByCloudEnjoyListener {
    fun imTabOnClick(view: View)
    fun hotWorldOnClick(view: View)
    fun sendPrivateOnClick(view: View)
    fun imInputOnClick(view: View)
    fun controlInputView(view: View)
    fun fullScreenOnClick(view: View)
}
