/*
 * Carries one page of course entries together with its paging counters.
 */
package com.renvitix.padlearningmain.entity

data class CourseListBean (
    val itemTotal: Int,
    val list: List<CourseItemBean>,
    val pageNum: Int,
    val pageSize: Int,
    val pageTotal: Int,
    val startNum: Int
)
