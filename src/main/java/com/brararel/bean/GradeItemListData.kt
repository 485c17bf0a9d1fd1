/*
 * Holds a named group of grade entries; gradeList starts null.
 */
package com.brararel.bean

data class GradeItemListData(
    var name: String? = "",
    var gradeList: ArrayList<GradeItemNewData>? = null,
)
