/*
 * Sits inside InitCkMapFlow and runs once per upstream item, so person-info responses and initCk
 * requests pair one to one.
 */
package com.brararel.util

import com.brararel.base.STBaseConstants
import com.brararel.bean.InitCkResponse
import com.brararel.bean.PersonInfoData
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.baseNetApiService
import kotlinx.coroutines.flow.FlowCollector

// Turns each person info response into an initCk request and emits its result downstream.
internal class InitCkMapCollector(
    private val downstream: FlowCollector<LeaningMachineResponse<InitCkResponse>>,
    private val outer: InitCkMapFlow
) : FlowCollector<LeaningMachineResponse<PersonInfoData>> {
    /**
     * Suspends on the network call, so the next upstream item is not taken until this request
     * finishes and its response is emitted.
     */
    override suspend fun emit(value: LeaningMachineResponse<PersonInfoData>) {
        val params = HashMap<String, Any>().apply {
            put("studentId", "${STBaseConstants.businessUserId}")
            put("classId", FakeLiveHelper.classId)
            // Uses STBaseConstants.userName when the response has no data or no studentName; if
            // both are null, the !! throws and the exception propagates out of collect to the
            // downstream catch.
            put("studentName", (value.data?.studentName ?: STBaseConstants.userName)!!)
            put("lessonId", FakeLiveHelper.lessonId)
            put("classTypeId", FakeLiveHelper.classTypeId)
        }
        val response = baseNetApiService.initCk(params)
        downstream.emit(response)
    }
}
