/*
 * Fetches the advertising image shown on a filtered search list for one parent category, passing
 * the id in a one-entry parameter map and returning the raw string response.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

//筛选搜索列表广告位图片
suspend fun getDyDescImg(parentCategoryId:Int): BaseResponse<String> {
    val map = HashMap<String, Any>()
    map["parentCategoryId"] = parentCategoryId
    return learningApiService.getDyDescImg(map)
}
