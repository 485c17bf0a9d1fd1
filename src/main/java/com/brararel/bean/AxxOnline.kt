/*
 * Holds nullable lesson times as Long values, with lessonStatus defaulting to 0.
 */
package com.brararel.bean

data class AxxOnline(
    val lessonBeginTime: Long? = null,  // 上课时间
    val lessonEndTime: Long? = null,    // 下课时间
    val lessonStatus: Int? = 0          // 课程状态
)
