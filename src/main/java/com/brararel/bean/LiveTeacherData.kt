/*
 * Holds a teacher's avatar and name, both null until set.
 */
package com.brararel.bean

data class LiveTeacherData(
    var teacherAvatar: String? = null,
    var teacherName: String? = null,
)
