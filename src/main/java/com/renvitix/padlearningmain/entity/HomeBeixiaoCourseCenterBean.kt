/*
 * Pairs a read-only grade id with its name; neither field can be null.
 */
package com.renvitix.padlearningmain.entity

data class HomeBeixiaoCourseCenterBean(
    //年级Id
    val gradeId: Int = 0,
    //年级名称
    val gradeName: String = "",
)
