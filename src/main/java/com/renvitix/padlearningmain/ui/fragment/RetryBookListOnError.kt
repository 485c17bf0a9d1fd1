/*
 * Error callback that logs the failure and asks the subject fragment to request its book list
 * again.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.solvadex.base.log.LogUtil

class RetryBookListOnError(private val fragment: XDResourcesSubjectFragment) : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        LogUtil.e("接口异常，继续请求")
        fragment.requestBookList(true)
    }
}
