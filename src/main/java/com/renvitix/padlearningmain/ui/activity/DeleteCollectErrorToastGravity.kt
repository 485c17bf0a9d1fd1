/*
 * Sets a toast builder to appear at the top of the screen, centred horizontally, by OR-ing two
 * gravity flags.
 */
package com.renvitix.padlearningmain.ui.activity

import android.view.Gravity
import com.brararel.util.CustomToast

object DeleteCollectErrorToastGravity : (CustomToast.Builder) -> Unit {
    override fun invoke(builder: CustomToast.Builder) {
        builder.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }
}
