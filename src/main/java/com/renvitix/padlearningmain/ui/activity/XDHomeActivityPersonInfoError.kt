/*
 * Error handler for the person-info request that only writes the message to the log.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil

object XDHomeActivityPersonInfoError : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        LogUtil.e("error:${error.message}")
    }
}
