/*
 * Fetches one lead study course item by its class id, which is put in a one-entry map before the
 * call, and returns the typed response.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.LeadStudyCourseItemData

suspend fun getLeadClassInfo(classId:String):BaseResponse<LeadStudyCourseItemData>{
    var map: HashMap<String, Any?> = HashMap()
    // The map's type allows null values, but classId is non-null here, so the entry always holds a
    // string.
    map["classId"] =  classId
    return learningApiService.getLeadClassInfo(map)
}
