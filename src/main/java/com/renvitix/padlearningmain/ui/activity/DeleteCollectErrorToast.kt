/*
 * Shows a system toast with the exception's errorMsg, or a fixed fallback text when that is null,
 * positioned by DeleteCollectErrorToastGravity.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

object DeleteCollectErrorToast : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        showToastBySys(
            exception.errorMsg ?: "取消收藏失败",
            DeleteCollectErrorToastGravity
        )
    }
}
