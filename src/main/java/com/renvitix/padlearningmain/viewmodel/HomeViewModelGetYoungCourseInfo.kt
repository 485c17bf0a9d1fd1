/*
 * Fetches young course info, always sending a fixed queryTag of 2 and returning the raw String
 * response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getYoungCourseInfo(): BaseResponse<String> = coroutineScope {
    val params = HashMap<String, Any>()
    params["queryTag"] = 2
    learningApiService.getYoungCourseInfo(params)
}
