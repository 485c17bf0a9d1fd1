/*
 * Pairs a child category ID with course items and a page total.
 */
package com.renvitix.padlearningmain.entity

data class CourseCategoryAndListBean(
        val childCategoryId: Int,
        val list: List<CourseItemBean>,
        val pageTotal: Int
)
