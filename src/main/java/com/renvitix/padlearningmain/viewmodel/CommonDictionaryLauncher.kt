/*
 * Starts a background fetch of the common dictionary in the caller's coroutine scope without
 * suspending the caller. On success it caches the data in STBaseConstants. Any exception thrown by
 * the call is logged instead of reaching the scope.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 在当前作用域中拉取公共字典，成功时缓存到 STBaseConstants，出错时记录日志。
 */
internal fun CoroutineScope.launchCommonDictionary() {
    flow {
        emit(learningApiService.commonDictionary())
    }.onEach {
        if (it.isSuccess) {
            // A response that is not successful leaves the previously cached value untouched.
            STBaseConstants.commonStaticData = it.data
        }
    }.catch {
        LogUtil.e("公共字典接口出错：${it}")
    }.launchIn(this)
}
