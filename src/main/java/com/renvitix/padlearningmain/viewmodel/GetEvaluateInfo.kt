/*
 * Fetches the evaluation status and the display images for one parent category, passing the id as
 * the only map entry and returning the string response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

//获取评测状态和n类题显示图片
suspend fun getEvaluateInfo(parentCategoryId:Int): BaseResponse<String> {
    val map = HashMap<String, Any>()
    map["parentCategoryId"] = parentCategoryId
    return learningApiService.getEvaluateInfo(map)
}
