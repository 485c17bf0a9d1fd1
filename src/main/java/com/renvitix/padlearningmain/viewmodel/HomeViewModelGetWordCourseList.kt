/*
 * Fetches the Word course list as a typed response from the learning API service and returns it
 * without any processing.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.entity.WordCourseListData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getWordCourseList(): BaseResponse<WordCourseListData> = coroutineScope {
    //Word课课程列表
    learningApiService.getWordCourseList()
}
