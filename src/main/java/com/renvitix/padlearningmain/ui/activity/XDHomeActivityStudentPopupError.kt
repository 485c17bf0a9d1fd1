/*
 * Logs a failed student-popup request under its own prefix; the user sees nothing and no retry
 * follows.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil

object XDHomeActivityStudentPopupError : (AppException) -> Unit {
    override fun invoke(error: AppException) {
                LogUtil.e("studentPopup error:${error.message}")
    }
}
