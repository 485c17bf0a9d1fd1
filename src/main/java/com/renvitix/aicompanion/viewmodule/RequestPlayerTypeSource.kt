/*
 * Builds a cold flow that calls requestAIVideoJsInfo with the given parameters each time it is
 * collected and emits the single response.
 */
package com.renvitix.aicompanion.viewmodule

import com.renvitix.aicompanion.network.getCompanionApiService
import com.brararel.net.WrapResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RequestPlayerTypeSource(private val paramMap: HashMap<String, Any?>) {

    fun source(): Flow<WrapResponse> {
        return  flow {
            emit(getCompanionApiService().requestAIVideoJsInfo(paramMap))
        }
    }
}
