/*
 * Holds a name, id and stage, all nullable, defaulting to empty and zero.
 */
package com.renvitix.padlearninglogin.bean

data class GradeInfo(
    var name: String? = "",
    var id: Int? = 0,
    var stage: Int? = 0
)
