/*
 * Groups a scheme's id and name with its course items.
 */
package com.renvitix.padlearningmain.entity

data class GddCourseItemBean(var schemeId:Int?=null,
                             var schemeName:String?="",
                             var courseList:List<CourseItemBean>?=null
) {
}
