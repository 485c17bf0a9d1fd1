/*
 * The id defaults to null, while the name defaults to an empty string.
 */
package com.brararel.bean

data class GradeInfoData(
    var gradeId: Int? = null,
    var gradeName: String? = "",
)
