/*
 * Wraps any thrown error's message in an app error with code -1 and publishes it to
 * equityResultByBusiness.
 */
package com.renvitix.padlearningmain.viewmodel

import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState

/**
 * 权益状态请求出现异常后的错误发布逻辑。
 */
internal fun HomeViewModel.handleEquityStatusError(e: Throwable) {
    equityResultByBusiness.value = e.let { ResultState.onAppError(AppException(-1, it.message)) }
}
