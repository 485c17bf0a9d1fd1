/*
 * Builder setup for a tip toast, placed at top center 48 dp down. The favorite-success icon is
 * added only when favorite is 1.
 */
package com.renvitix.aicompanion.ui.fragment

import android.view.Gravity
import com.renvitix.aicompanion.R
import com.soldador.baselib.util.ScreenUtil
import com.brararel.util.CustomToast

internal class ToastTipsConfig (
    private val favorite: Int,
) : (CustomToast.Builder) -> Unit
{

    override fun invoke(builder: CustomToast.Builder) {
        builder.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dp2px(48F))
        // Any other value, such as 0, leaves the toast without a left icon.
        if (favorite == 1) {
            builder.leftIcon(R.drawable.aicompanion_favorite_success)
        }
    }

}
