package com.brararel.util

import com.brararel.bean.InitCkResponse
import com.brararel.bean.PersonInfoData
import com.brararel.net.LeaningMachineResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 进入直播（FakeLiveHelper.initCK）的各步：取个人信息 → initCk → 处理结果 / 处理异常
 */
internal fun InitCkFlowBlock(): suspend FlowCollector<LeaningMachineResponse<PersonInfoData>>.() -> Unit =
    { emitAll(personInfoFlow()) }

internal fun InitCkOnEach(liveStatus: Int): suspend (LeaningMachineResponse<InitCkResponse>) -> Unit =
    { InitCkResponseHandler(liveStatus).handle(it) }

internal fun InitCkCatch(): suspend FlowCollector<LeaningMachineResponse<InitCkResponse>>.(Throwable) -> Unit =
    { InitCkErrorHandler().handle(it) }

/** initCk 成功后在主线程打开直播间 */
internal typealias InitCkSuccessRunnable = LiveRoomRunnable
