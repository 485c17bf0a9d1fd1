/*
 * Singleton hook that sets a CustomToast builder's gravity, for use wherever a Builder-configuring
 * lambda is expected.
 */
package com.renvitix.aicompanion.ui.fragment

import com.brararel.util.CustomToast

/**
 * Toast 顶部居中显示（49 = TOP | CENTER_HORIZONTAL）
 */
object ToastTopGravity : (CustomToast.Builder) -> Unit {
    override fun invoke(builder: CustomToast.Builder) {
        builder.gravity(49)
    }
}
