/*
 * Holds lesson identifiers and a lesson number, all as nullable strings.
 */
package com.brararel.bean

data class LessonVosItemData(
    var aiLessonId: String? = null,
    var lessonId: String? = null,
    var lessonNum: String? = null
)
