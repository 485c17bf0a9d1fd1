/*
 * Places a toast at the top centre of the screen, with the same gravity flags as
 * AddCollectErrorToastGravity.
 */
package com.renvitix.padlearningmain.ui.activity

import android.view.Gravity
import com.brararel.util.CustomToast

object AddCollectToastGravity : (CustomToast.Builder) -> Unit {
    override fun invoke(builder: CustomToast.Builder) {
        builder.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }
}
