/*
 * Holds a teacher's name and avatar, both defaulting to empty strings.
 */
package com.brararel.bean

data class LeadTeaItemData(
    var teacherName: String? = "",
    var teacherAvatar: String? = ""
)
