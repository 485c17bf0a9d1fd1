/*
 * On a failed guide-info request, marks the activity as guided, logs the message and still
 * requests grade info, so the grade-info step runs despite the error.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil

class XDHomeActivityGuideInfoError(private val activity: XDHomeActivity) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
                activity.isGuided = true
                LogUtil.e("error:${error.message}")
                activity.homeViewModel.getGradleInfo()
    }
}
