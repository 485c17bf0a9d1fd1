/*
 * Holds an optional teacher avatar and name, both defaulting to null.
 */
package com.renvitix.padlearningmain.entity

data class WordLessonTeacherInfo(
    val teacherAvatar: String? = null,
    val teacherName: String? = null
)
