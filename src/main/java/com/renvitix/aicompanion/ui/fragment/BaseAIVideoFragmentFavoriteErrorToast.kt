/*
 * Error callback with no handling beyond showing the failure's errorMsg in a system toast.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

object BaseAIVideoFragmentFavoriteErrorToast : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        showToastBySys(error.errorMsg)
    }
}
