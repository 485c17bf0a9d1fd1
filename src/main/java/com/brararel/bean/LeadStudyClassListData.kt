/*
 * Holds one class entry, with a non-null selection flag that defaults to false and Serializable
 * support.
 */
package com.brararel.bean

import java.io.Serializable

data class LeadStudyClassListData(
    var classId: String? = "",
    var className: String? = "",
    var isSelected: Boolean = false//是否选中
): Serializable
