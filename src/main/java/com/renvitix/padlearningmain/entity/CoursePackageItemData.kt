/*
 * Mutable course package entry whose fields all default to zero or an empty string rather than
 * null.
 */
package com.renvitix.padlearningmain.entity

data class CoursePackageItemData(
    var status: Int? = 0,
    var coursePackageId: Int? = 0,
    var coursePackageName: String? = "",
    var coverImg: String? = "",
    var keywords: String? = "",
    var equityEndTime: String? = ""
)
