/*
 * Holds a teacher's avatar, name and tag, each null until set.
 */
package com.brararel.bean

data class LeadTeacherListData(
    var teacherAvatar: String? = null,
    var teacherName: String? = null,
    var teacherTag: String? = null
)
