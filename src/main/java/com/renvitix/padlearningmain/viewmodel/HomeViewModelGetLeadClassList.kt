/*
 * Fetches the lead class list from the learning API service inside coroutineScope and returns the
 * wrapped response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.LeadStudyClassListData
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getLeadClassList(): BaseResponse<List<LeadStudyClassListData>> = coroutineScope {
    learningApiService.getLeadClassList()
}
