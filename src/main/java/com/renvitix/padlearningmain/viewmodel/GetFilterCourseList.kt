/*
 * Builds the parameter map for the filtered course list from book version, category, parent
 * category and period, and returns the service's string response as is.
 */
package com.renvitix.padlearningmain.viewmodel

import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseResponse

//筛选课列表
suspend fun getFilterCourseList(
    bookVersionId: Int,
    categoryId: Int?,
    parentCategoryId: Int?,
    periodId: Int
): BaseResponse<String> {
    val map = HashMap<String, Any>()
    map["bookVersionId"] = bookVersionId
    // The map only takes non-null values, so a null category becomes -1: categoryId null with
    // parentCategoryId 5 gives entries -1 and 5.
    map["categoryId"] = categoryId ?: -1
    map["parentCategoryId"] = parentCategoryId ?: -1
    map["periodId"] = periodId
    return learningApiService.getFilterCourseList(map)
}
