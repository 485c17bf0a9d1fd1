/*
 * Suspends on the learning API's course-package call and returns the typed home-page response
 * as-is, without checking for success.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.entity.HomeCoursePackageData
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

/**
 * 请求首页课程包数据。
 */
internal suspend fun fetchCoursePackage(): BaseResponse<HomeCoursePackageData> {
    return learningApiService.getCoursePackage()
}
