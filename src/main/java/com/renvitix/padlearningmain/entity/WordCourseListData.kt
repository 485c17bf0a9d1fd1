package com.renvitix.padlearningmain.entity

/**
 * 我的课程列表数据
 */
data class WordCourseListData(
    val classList: ArrayList<WordCourseItemData>? = null
)
