/*
 * Requests downloadable video resources for a list of lesson ids and returns the typed list
 * response unchanged.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.DownVideoListData

suspend fun getDownVideoRes(aiLessonIds: List<String>): BaseResponse<List<DownVideoListData>> {
        // The entire id list goes under the single key as one value, so an empty list still yields
        // a one-entry map.
        val params = HashMap<String,Any>().apply { this["aiLessonIds"] = aiLessonIds }
        return learningApiService.getDownVideoRes(params)
}
