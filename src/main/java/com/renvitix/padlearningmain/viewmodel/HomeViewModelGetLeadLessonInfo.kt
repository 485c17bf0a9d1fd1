/*
 * Requests lead lesson info by sending the class id and two lesson ids as a parameter map to the
 * learning API service.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse
import com.brararel.bean.LeadStudyLessonInfoData
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.getLeadLessonInfo(
    classId: String,
    axgLessonId: String,
    aiLessonId: String
): BaseResponse<LeadStudyLessonInfoData> = coroutineScope {
    // Values are typed Any?, though all three set here are non-null strings.
    val params = HashMap<String, Any?>()
    params["classId"] = classId
    params["axgLessonId"] = axgLessonId
    params["aiLessonId"] = aiLessonId

    learningApiService.getLeadLessonInfo(params)
}
