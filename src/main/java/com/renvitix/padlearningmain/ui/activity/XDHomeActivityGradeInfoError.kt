/*
 * Reacts to a failed grade-info request by closing the loading dialog and showing a tips dialog
 * with the server message, offering close or retry.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showTipsDialog

class XDHomeActivityGradeInfoError(private val activity: XDHomeActivity) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
                activity.dismissLoadingProgressDialog()
                activity.showTipsDialog(
                    content = error.errorMsg ?: "服务异常，请稍后重试"
                ).apply {
                    setBtnLeftText("关闭")
                    setBtnRightText("重试")
                    // XDHomeActivityGradeInfoRetryButton handles the buttons: left finishes the
                    // activity, right retries.
                    setBtnActionListener(XDHomeActivityGradeInfoRetryButton(this@XDHomeActivityGradeInfoError.activity))
                }
    }
}
