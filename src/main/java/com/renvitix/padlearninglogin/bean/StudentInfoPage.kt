/*
 * Serializable page of StudentInfo results with paging counters.
 */
package com.renvitix.padlearninglogin.bean

import com.brararel.bean.StudentInfo
import java.io.Serializable
import java.util.ArrayList

class StudentInfoPage : Serializable {
    /**
     * Null rather than an empty list until set; the counters start at 0.
     */
    var list: ArrayList<StudentInfo>? = null
    var pageNum: Int? = 0
    var pageSize: Int? = 0
    var pageTotal: Int? = 0
    var itemTotal: Int? = 0
}
