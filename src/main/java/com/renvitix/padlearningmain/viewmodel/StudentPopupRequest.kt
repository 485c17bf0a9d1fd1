/*
 * Suspends on the learning API's student-popup check and returns the typed response unchanged for
 * the caller to inspect.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.entity.StudentPopupData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

/**
 * 请求学生弹窗数据。
 */
internal suspend fun fetchStudentPopup(): BaseResponse<StudentPopupData> {
    return learningApiService.checkStudentPopup()
}
