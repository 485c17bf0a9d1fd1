/*
 * Builder callback that places a CustomToast at top center and adds a success icon when favorite
 * is 1.
 */
package com.renvitix.aicompanion.ui.fragment

import android.view.Gravity
import com.renvitix.aicompanion.R
import com.soldador.baselib.util.ScreenUtil
import com.brararel.util.CustomToast

class ToastTipsBuilderAction(private val favorite: Int) : (CustomToast.Builder) -> Unit {
    override fun invoke(builder: CustomToast.Builder) {
        // The y offset is 48 dp converted to pixels, and the x offset is 0.
        builder.gravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0,
            ScreenUtil.dp2px(48f)
        )
        if (favorite == 1) {
            builder.leftIcon(R.drawable.aicompanion_favorite_success)
        }
    }
}
