/*
 * Holds four nullable values: beginTime is text, while both end times are Long numbers.
 */
package com.renvitix.padlearninglogin.bean

data class PersonEquitiesInfoData(
    var beginTime: String? = "",
    var endTime: Long? = 0,
    var equityEndTime: Long? = 0,
    var equitiesTypeName: String? = ""
)
