/*
 * Describes one scheduled lesson: its IDs, name, start date kept as a string, sequence number and
 * status code.
 */
package com.brararel.bean

data class LeadLessonItemData(
    var lessonId:String? = "",
    var aiLessonId:String? = "",
    var lessonName:String? = "",
    var lessonStartDate:String? = "",
    // 第几次课
    var lessonNum:Int? = 0,
    //课次状态
    var lessonStatus:Int? = 0
)
