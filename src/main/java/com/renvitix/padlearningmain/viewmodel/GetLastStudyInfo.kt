/*
 * Fetches one page of the last study results, pairing the caller's page number with a fixed page
 * size.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

//获取上次学习结果
suspend fun getLastStudyInfo(pageNum: Int): BaseResponse<String> {
    var map: HashMap<String, Any> = HashMap()
    map["pageNum"] =  pageNum
    // The page size is always 12, so if pages start at 1, pageNum 3 covers items 25 to 36.
    map["pageSize"] =  12

    return learningApiService.getLastStudyInfo(map)
}
