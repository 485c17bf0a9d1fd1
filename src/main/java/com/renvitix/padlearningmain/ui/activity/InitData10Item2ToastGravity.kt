package com.renvitix.padlearningmain.ui.activity

import android.view.Gravity
import com.brararel.util.CustomToast

/**
 * Top edge and horizontal centre both apply because the flags combine.
 */
object InitData10Item2ToastGravity : (CustomToast.Builder) -> Unit {
    override fun invoke(builder: CustomToast.Builder) {
        builder.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }
}
