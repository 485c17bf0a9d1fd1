/*
 * Requests one page of self-study info, sending the caller's page number with a fixed page size.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getSelfStudyInfo(pageNum: Int): BaseResponse<String> = coroutineScope {
    val params = HashMap<String, Any>()
    params["pageNum"] = pageNum
    // Page size is fixed at 12 items per request.
    params["pageSize"] = 12
    learningApiService.getSelfStudyInfo(params)
}
