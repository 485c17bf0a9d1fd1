package com.callerex.gsl.gsl_saas.view

import android.os.CountDownTimer

/**
 * Timer of one toast line: when the show time is up the helper takes that line off the screen.
 */
class ToastCountDownTimer(showTime: Long, private val helper: GslToastHelper) : CountDownTimer(showTime, showTime) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        helper.onToastTimeout(this)
    }
}
