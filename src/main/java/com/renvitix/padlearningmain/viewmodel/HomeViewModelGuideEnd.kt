/*
 * Reports the end of a guide to learningApiService, sending the given type as the request's
 * activityType field.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import java.util.HashMap

suspend fun homeViewModelGuideEnd(type:Int): BaseResponse<Any> {
    return learningApiService.guideEnd(HashMap<String,Any>().apply {
        this["activityType"] = type
    })
}
