/*
 * Mutable holder of three nullable integers, each defaulting to zero.
 */
package com.brararel.bean

data class EventCourseListBean(
    var courseId: Int? = 0,
    var favorite: Int? = 0,
    var position: Int? = 0,
)
