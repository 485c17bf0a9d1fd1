/*
 * Fetches the filter conditions for the current user's grade string, which is read from the shared
 * user info held in STBaseConstants.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.base.STBaseConstants

//筛选条件
suspend fun getGradleInfo(): BaseResponse<String> {
    val map = HashMap<String, Any>()
    // When there is no user info or no grade string, an empty string is put in the map instead of
    // null.
    map["providerGrade"]= STBaseConstants.userInfo?.gradeStr?:""
    return learningApiService.getGradleInfo(map)
}
