/*
 * Wraps an optional list of GradeItemListData that is null by default, not empty.
 */
package com.brararel.bean

import java.util.ArrayList

data class GradeAllListParcelData(
    var departmentList: ArrayList<GradeItemListData>? = null,
)
