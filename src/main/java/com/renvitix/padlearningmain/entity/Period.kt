package com.renvitix.padlearningmain.entity

import java.io.Serializable

/**
 * 学段(包含教材版本)
 */
data class Period(
    var bookVersionList: List<BookVersion>? = null,
    var id: Int? = -1,
    var name: String? = "",
    var defaultSelect: Int? = 0
) : Serializable
