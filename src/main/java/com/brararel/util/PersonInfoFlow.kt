/*
 * Wraps the person info request for the current student in a cold Flow.
 */
package com.brararel.util

import com.brararel.base.STBaseConstants
import com.brararel.bean.PersonInfoData
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.getBaseNetApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun personInfoFlow(): Flow<LeaningMachineResponse<PersonInfoData>> {
    return flow {
        val param = HashMap<String, Any>()
        // STBaseConstants.userId is read only when the flow is collected.
        param["studentId"] = STBaseConstants.userId
        val result = getBaseNetApiService().getPersonInfo(param)

        // Emits exactly one response; errors propagate to the collector.
        this.emit(result)
    }
}
