/*
 * Fetches the guide's activity info from learningApiService and returns the wrapped response
 * unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.entity.ActivityInfoBean
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

suspend fun homeViewModelGuideInfo(): BaseResponse<ActivityInfoBean> {
    return learningApiService.guideInfo()
}
