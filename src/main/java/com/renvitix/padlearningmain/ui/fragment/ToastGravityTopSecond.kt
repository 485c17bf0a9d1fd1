/*
 * Toast builder step that places the toast at the top of the screen, centered horizontally.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.view.Gravity
import com.brararel.util.CustomToast

object ToastGravityTopSecond : (CustomToast.Builder) -> Unit {
    override fun invoke(build: CustomToast.Builder) {
        build.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }
}
