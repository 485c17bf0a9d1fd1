/*
 * Wraps a reassignable, nullable list of course package items, defaulting to null.
 */
package com.renvitix.padlearningmain.entity

data class HomeCoursePackageData(
    var list: List<CoursePackageItemData>? = null
)
