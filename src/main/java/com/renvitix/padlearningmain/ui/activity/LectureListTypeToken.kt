/*
 * Subclassing TypeToken keeps CoursesLectureListEntity's full type at runtime, so Gson can
 * deserialise into it.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CoursesLectureListEntity
import com.google.gson.reflect.TypeToken

class LectureListTypeToken : TypeToken<CoursesLectureListEntity>()
