/*
 * Paged home course result: paging counters and an item list, each defaulting to null.
 */
package com.renvitix.padlearningmain.entity

import java.util.ArrayList

data class HomeCourseBean(
    val pageTotal: Int? = null,
    val pageNum: Int? = null,
    val pageSize: Int? = null,
    val list: ArrayList<HomeCourseItemBean>? = null
)
