/*
 * Stateless error handler that only logs the failure message; nothing is shown to the user.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil

object XDHomeActivityInitListener7Error : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        LogUtil.e("error:${error.message}")
    }
}
