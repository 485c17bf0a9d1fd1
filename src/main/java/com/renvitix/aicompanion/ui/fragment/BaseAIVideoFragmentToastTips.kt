/*
 * Configures a CustomToast builder so the toast shows at the top of the screen, centred
 * horizontally.
 */
package com.renvitix.aicompanion.ui.fragment

import android.view.Gravity
import com.brararel.util.CustomToast
import kotlin.jvm.internal.Lambda

object BaseAIVideoFragmentToastTips : Lambda<Unit>(1), Function1<CustomToast.Builder, Unit> {
    override fun invoke(build: CustomToast.Builder) {
        build.gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }

}
