/*
 * Gson type token that keeps the generic List of CourseItemBean type, which a plain class literal
 * would erase.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.CourseItemBean
import com.google.gson.reflect.TypeToken

class InitListenerCourseListTypeToken :
    TypeToken<List<CourseItemBean>>()
