/*
 * A Serializable grade entry with code, id, name and a default-select value.
 */
package com.renvitix.padlearningmain.entity

import java.io.Serializable

data class GradeBean(
    var code: String? = "",
    var id: Int? = 0,
    var name: String? = "",
    var defaultSelect:Int?=0,
) : Serializable
