/*
 * Describes one grade entry by name and id, with enable defaulting to 1.
 */
package com.brararel.bean

data class GradeItemNewData(
    var name: String? = "",
    var id: Int? = 0,
    var enable: Int? = 1
)
