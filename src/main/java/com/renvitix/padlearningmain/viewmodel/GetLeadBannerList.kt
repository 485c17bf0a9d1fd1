/*
 * Fetches the lead study banner list with no parameters and returns the typed banner data inside
 * the base response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.LeadStudyBannerListData

suspend fun getLeadBannerList(): BaseResponse<LeadStudyBannerListData> {
    return learningApiService.getLeadBannerList()
}
