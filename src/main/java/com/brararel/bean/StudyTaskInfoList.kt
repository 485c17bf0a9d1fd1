/*
 * Immutable holder for one class-and-lesson entry with optional times and an AxxOnline value;
 * every field defaults to null, so callers may pass any subset.
 */
package com.brararel.bean

/**
 * Data-class equality and copy cover all eight fields, so entries differing only in time are
 * unequal.
 */
data class StudyTaskInfoList(val classId: Long? = null,
                             val lessonId: Long? = null,
                             val className: String? = null,
                             val lessonName: String? = null,
                             val classTypeId: Long? = null,
                             val beginTime: Long? = null,
                             val endTime: Long? = null,
                             val axxOnline: AxxOnline? = null
                             )
