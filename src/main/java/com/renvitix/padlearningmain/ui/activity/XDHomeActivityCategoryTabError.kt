package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil
import com.brararel.util.showToastBySys

/**
 * Same steps as XDHomeActivitySaveGradeError, but the loading dialog is dismissed last, after
 * the toast.
 */
class XDHomeActivityCategoryTabError(private val activity: XDHomeActivity) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
                LogUtil.e("error:${error.message}")
                showToastBySys(error.errorMsg ?: "服务异常，请稍后重试")
                activity.dismissLoadingProgressDialog()
    }
}
