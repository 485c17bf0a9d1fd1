/*
 * Handles an equity response. On success it caches the jurisdictions as vipStatus, then either
 * publishes the result (market OS) or may activate VIP, and broadcasts the jurisdictions on
 * EventBus. Outside market OS, a success is never published to equityResultByBusiness. A failure
 * only publishes an app error.
 */
package com.renvitix.padlearningmain.viewmodel

import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.brararel.base.STBaseConstants
import com.brararel.bean.EquityDataResult
import com.brararel.net.LeaningMachineResponse
import org.greenrobot.eventbus.EventBus

/**
 * 权益状态请求返回后的本地处理逻辑：
 * - 请求失败时发布错误结果；
 * - 缓存 VIP 状态；
 * - isXkhMarketOS 时直接发布权益结果；
 * - 否则除 gsk == 2 且 gsdy == 1 外都激活 VIP；
 * - 最后通过 EventBus 发布权限信息。
 */
internal fun HomeViewModel.handleEquityStatusResponse(response: LeaningMachineResponse<EquityDataResult>) {
    if (response.isSuccess) {
        // A success with null data does nothing at all, not even an error publish.
        response.data?.let { equityResult ->
            STBaseConstants.vipStatus = equityResult.jurisdictions
            if (STBaseConstants.isXkhMarketOS) {
                equityResultByBusiness.value = ResultState.onAppSuccess(equityResult)
            }
            if (!STBaseConstants.isXkhMarketOS) {
                // Reads the vipStatus cached just above. For example, gsk 2 with gsdy 1 skips
                // activation, and any other pair, or a null status, activates.
                val shouldActive = !(STBaseConstants.vipStatus?.gsk == 2 &&
                        STBaseConstants.vipStatus?.gsdy == 1)
                if (shouldActive) {
                    activateVIP()
                }
            }
            EventBus.getDefault().post(equityResult.jurisdictions)
        }
    } else {
        // A null errorCode falls back to -1.
        equityResultByBusiness.value = ResultState.onAppError(
            AppException(
                response.errorCode?.toInt() ?: -1,
                response.message
            )
        )
    }
}
