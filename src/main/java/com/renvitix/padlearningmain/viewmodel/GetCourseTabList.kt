/*
 * Fetches the course tab list with no request parameters and returns the service's string-typed
 * response wrapper as received.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

//获取课程Tab列表
suspend fun getCourseTabList(): BaseResponse<String> {
    return learningApiService.getXDCourseTabList()
}
