/*
 * Starts a cold flow whose body is groupUserInfoBody, passes each emitted value to a handler built
 * from onSuccess and onError, sends thrown errors to onError, and launches collection in scope
 * without waiting.
 */
package com.brararel.util

import com.brararel.bean.LiveGroupUserInfoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 获取直播组用户信息的 Flow 收集部分
 */
internal fun collectGroupUserInfo(
    scope: CoroutineScope,
    onSuccess: (LiveGroupUserInfoData?) -> Unit,
    onError: () -> Unit
) {
    flow(::groupUserInfoBody)
        .onEach(groupUserInfoOnEach(onSuccess, onError))
        .catch(groupUserInfoOnCatch(onError))
        .launchIn(scope)
}
