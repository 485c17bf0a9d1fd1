/*
 * When saving a grade fails, closes the loading dialog first, then logs the error and shows a
 * system toast with the server message or a generic fallback.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil
import com.brararel.util.showToastBySys

class XDHomeActivitySaveGradeError(private val activity: XDHomeActivity) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
                activity.dismissLoadingProgressDialog()
                LogUtil.e("error:${error.message}")
                showToastBySys(error.errorMsg ?: "服务异常，请稍后重试")
    }
}
