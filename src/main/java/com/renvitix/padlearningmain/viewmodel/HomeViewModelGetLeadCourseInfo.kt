/*
 * Fetches lead course info from the learning API service within coroutineScope; any exception that
 * call throws propagates to the caller.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.LeadCourseInfoData
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getLeadCourseInfo(): BaseResponse<LeadCourseInfoData> = coroutineScope {
    learningApiService.getLeadCourseInfo()
}
