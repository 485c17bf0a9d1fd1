/*
 * Suspends on the learning API's common-config call and returns its raw string response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

/**
 * 请求公共配置。
 */
internal suspend fun fetchCommonConfig(): BaseResponse<String> {
    return learningApiService.getCommonConfig()
}
