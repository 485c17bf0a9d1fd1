package com.callerex.gsl.gsl_saas.view

import android.view.Gravity
import android.widget.LinearLayout

/**
 * Layout params of one toast line: wrapped, centred, with a small gap below.
 */
class GslToastHelperLayParams : LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT) {
    init {
        gravity = Gravity.CENTER_HORIZONTAL
        bottomMargin = 12
    }
}
