/*
 * Acts as a hand-written map operator: collecting it collects the person-info upstream through an
 * InitCkMapCollector that forwards initCk responses.
 */
package com.brararel.util

import com.brararel.bean.InitCkResponse
import com.brararel.bean.PersonInfoData
import com.brararel.net.LeaningMachineResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitCkMapFlow(
    private val upstream: Flow<LeaningMachineResponse<PersonInfoData>>
) : Flow<LeaningMachineResponse<InitCkResponse>> {
    /**
     * The flow is cold, so each collection reruns the upstream and its requests.
     */
    override suspend fun collect(collector: FlowCollector<LeaningMachineResponse<InitCkResponse>>) {
        upstream.collect(InitCkMapCollector(collector, this))
    }

}
